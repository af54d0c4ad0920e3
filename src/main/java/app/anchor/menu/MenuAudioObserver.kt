/*
 * Collects the battledUsers flow of the battle state. Through AnchorMenuCollector branch 1, each
 * emission posts an AnchorMenuRefreshTask with code 0 to the layout.
 */
package app.anchor.menu

import android.widget.LinearLayout
import app.live2.AnchorBattleState
import app.live2.AnchorLanriTorManager
import app.live2.LanriTorController
import com.callanex.uikit.livekit.features.anchorview.view.menuview.AnchorBottomMenuView
import kotlinx.coroutines.CoroutineScope

/** 观察对战用户变化并刷新菜单。 */
class MenuAudioObserver(
    private val battleState: AnchorBattleState?,
    private val layout: LinearLayout,
    private val menuView: AnchorBottomMenuView,
    private val lanriTorManager: AnchorLanriTorManager,
    private val lanriTorController: LanriTorController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the battle state or its flow is null, nothing is collected and invoke returns at
        // once.
        battleState?.battledUsers?.collect(AnchorMenuCollector(1, layout, menuView, lanriTorController, lanriTorManager))
    }
}
