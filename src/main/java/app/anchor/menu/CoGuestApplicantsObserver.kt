/*
 * Feeds the co-guest applicants flow of the store for roomId into a ViewStateCollector built with
 * code 3, the layout and the bottom menu view.
 */
package app.anchor.menu

import android.widget.LinearLayout
import app.inbox.ViewStateCollector
import com.callanex.uikit.livekit.features.anchorview.view.menuview.AnchorBottomMenuView
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore

class CoGuestApplicantsObserver(
    private val roomId: String,
    private val layout: LinearLayout,
    private val menuView: AnchorBottomMenuView
) {
    // Observe co-guest applicants flow
    suspend fun observe() {
        // collect suspends until the flow completes or the calling coroutine is cancelled.
        CoGuestStore.create(roomId).coGuestState.applicants.collect(
            ViewStateCollector(3, layout, menuView)
        )
    }
}
