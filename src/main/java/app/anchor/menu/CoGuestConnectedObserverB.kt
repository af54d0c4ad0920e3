/*
 * Collects the room's co-guest connected flow into an AgreementView built with the layout and code
 * 2, differing from the code-1 observer only in that code.
 */
package app.anchor.menu

import android.widget.LinearLayout
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore

class CoGuestConnectedObserverB(
    private val roomId: String,
    private val layout: LinearLayout
) {
    // Observe co-guest connected flow
    suspend fun observe() {
        CoGuestStore.create(roomId).coGuestState.connected.collect(
            AgreementView(layout, 2)
        )
    }
}
