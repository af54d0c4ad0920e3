/*
 * Creates a LanriTorStore for the live ID on every collect call and passes its connected flow to
 * the bottom menu view through a collector created with tag 2.
 */
package app.audience

import com.callanex.uikit.livekit.features.audienceview.view.menuview.AudienceBottomMenuView
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore

class ConnectedHostCollector(private val liveId: String, private val view: AudienceBottomMenuView) {
    suspend fun collect() {
        val lanriTorStore = LanriTorStore.create(liveId)
        lanriTorStore.lanriTorState.connected.collect(AudienceBottomMenuStateCollector(view, 2))
    }
}
