/*
 * Passes each value of the co-guest connected flow to the bottom menu view through a collector
 * created with tag 0.
 */
package app.audience

import com.callanex.uikit.livekit.features.audienceview.view.menuview.AudienceBottomMenuView
import io.trtc.tuikit.atomicxcore.api.live.CoGuestState

class ConnectedGuestCollector(private val state: CoGuestState, private val view: AudienceBottomMenuView) {
    suspend fun collect() {
        state.connected.collect(AudienceBottomMenuStateCollector(view, 0))
    }
}
