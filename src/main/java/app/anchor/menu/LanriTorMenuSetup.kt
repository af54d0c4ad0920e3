/*
 * Ties the bottom menu to the connected flow of the current live room. Each emission goes through
 * AnchorMenuCollector branch 0, which refreshes the menu directly instead of posting.
 */
package app.anchor.menu

import android.widget.LinearLayout
import app.live2.AnchorLanriTorManager
import app.live2.LanriTorController
import app.live2.LiveStreamManager
import com.callanex.uikit.livekit.features.anchorview.view.menuview.AnchorBottomMenuView
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore
import kotlinx.coroutines.CoroutineScope

/** 监听当前直播间的连麦列表变化并刷新底部菜单。 */
class LanriTorMenuSetup(
    private val liveStreamManager: LiveStreamManager,
    private val menuView: AnchorBottomMenuView,
    private val layout: LinearLayout,
    private val lanriTorManager: AnchorLanriTorManager,
    private val lanriTorController: LanriTorController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The live ID is read only once per invoke, so this collection stays on that ID's store
        // until it is cancelled.
        val liveID = liveStreamManager.state.liveInfo.liveID
        LanriTorStore.create(liveID).lanriTorState.connected
            .collect(AnchorMenuCollector(0, layout, menuView, lanriTorController, lanriTorManager))
    }
}
