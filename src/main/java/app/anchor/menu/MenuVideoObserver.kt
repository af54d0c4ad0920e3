/*
 * Collects isOnDisplayResult through AnchorMenuCollector branch 2, which posts an
 * AnchorMenuRefreshTask with code 1 rather than MenuAudioObserver's 0.
 */
package app.anchor.menu

import android.widget.LinearLayout
import app.live2.AnchorBattleState
import app.live2.AnchorLanriTorManager
import app.live2.LanriTorController
import com.callanex.uikit.livekit.features.anchorview.view.menuview.AnchorBottomMenuView
import kotlinx.coroutines.CoroutineScope

/** 观察展示结果变化并刷新菜单。 */
class MenuVideoObserver(
    private val battleState: AnchorBattleState?,
    private val layout: LinearLayout,
    private val menuView: AnchorBottomMenuView,
    private val lanriTorManager: AnchorLanriTorManager,
    private val lanriTorController: LanriTorController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With a null battle state, invoke ends without collecting; otherwise collect suspends
        // until the flow completes or the coroutine is cancelled.
        battleState?.isOnDisplayResult?.collect(AnchorMenuCollector(2, layout, menuView, lanriTorController, lanriTorManager))
    }
}
