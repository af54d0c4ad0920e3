/*
 * Forwards each isBattleRunning emission to an EventCollector built with 1 and menuView. With a
 * null state or flow, nothing is collected and invoke returns immediately.
 */
package app.anchor.menu

import app.live2.AnchorBattleState
import app.lantaren.content.EventCollector
import com.callanex.uikit.livekit.features.anchorview.view.menuview.AnchorBottomMenuView
import kotlinx.coroutines.CoroutineScope

/** 观察对战是否进行中并刷新菜单。 */
class MenuInviteObserver(
    private val battleState: AnchorBattleState?,
    private val menuView: AnchorBottomMenuView,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        battleState?.isBattleRunning?.collect(EventCollector(1, menuView))
    }
}
