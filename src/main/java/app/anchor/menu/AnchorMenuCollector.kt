/*
 * Turns each emission of a collected flow into a bottom-menu refresh and ignores the emitted value
 * itself. Branch 0 calls AnchorBottomMenuView.a in the emitting coroutine, while branches 1 and 2
 * post an AnchorMenuRefreshTask to the layout.
 */
package app.anchor.menu

import android.widget.LinearLayout
import app.live2.AnchorLanriTorManager
import app.live2.LanriTorController
import com.callanex.uikit.livekit.features.anchorview.view.menuview.AnchorBottomMenuView

/** 按分支刷新底部菜单：0 直接刷新，1/2 向布局投递刷新任务。 */
internal class AnchorMenuCollector(
    private val branch: Int,
    private val layout: LinearLayout,
    private val menuView: AnchorBottomMenuView,
    private val lanriTorController: LanriTorController,
    private val lanriTorManager: AnchorLanriTorManager,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A branch other than 0, 1 or 2 matches no case, so its emissions are dropped.
        when (branch) {
            0 -> AnchorBottomMenuView.a(menuView, layout, lanriTorManager, lanriTorController)

            1 -> {
                layout.post(AnchorMenuRefreshTask(0, layout, menuView, lanriTorController, lanriTorManager))
            }

            2 -> {
                layout.post(AnchorMenuRefreshTask(1, layout, menuView, lanriTorController, lanriTorManager))
            }
        }
    }
}
