/*
 * Pushes each value of the room's co-guest connected flow into an AgreementView holding the layout
 * and code 1, suspending while it collects.
 */
package app.anchor.menu

import android.widget.LinearLayout
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore

class CoGuestConnectedObserver(
    private val roomId: String,
    private val layout: LinearLayout
) {
    // Observe co-guest connected flow
    suspend fun observe() {
        CoGuestStore.create(roomId).coGuestState.connected.collect(
            AgreementView(layout, 1)
        )
    }
}
