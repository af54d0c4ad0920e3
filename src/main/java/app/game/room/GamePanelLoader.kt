/*
 * Refreshes the room's game snapshot and decides whether the caller may switch games. If switching
 * is not allowed, it only shows a toast. If it is allowed, it fetches the server's game list and
 * opens a picker pinned to the bottom over a dimmed backdrop. A running game lets a failed list
 * fetch pass, and the new panel replaces lifecycle.pendingTask after the previous panel is closed.
 */
package app.game.room

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.anchor.menu.MenuClickListener
import app.dispatch.SwitchLambda
import app.report.StatUtils
import app.room.RoomManager
import app.ui.common.DispatchingLambda
import app.util3.CommonUtils
import com.tencent.qcloud.tuicore.util.AppViewport
import com.brinobex.voice.core.common.AppToast
import java.util.concurrent.CancellationException

class GamePanelLoader(private val lifecycle: RoomGameLifecycle) {

    suspend operator fun invoke() {
        lifecycle.fetchSnapshot()
        val game = lifecycle.game
        val roomId = lifecycle.roomId
        // A running game's own canSwitch decides. Otherwise switching needs a room id equal to the
        // current room, a room role, and a join callback that returns exactly true; a null
        // callback counts as false.
        val canSwitch = game?.canSwitch
            ?: (roomId != null && RoomManager.instance.let { it.currentRoomId == roomId && it.hasRoomRole() } && StatUtils.onJoinCallback?.invoke(roomId) == true)
        if (!canSwitch) {
            // With a game running, the toast shows its name and player count, for example
            // "Werewolf · 3/8人".
            val message = game?.let { "${it.gameName} · ${it.players.size}/${it.maxPlayers}人" } ?: "请等待房主或主持开启游戏"
            AppToast.show(message)
            return
        }

        val remote = try {
            lifecycle.api.games()
        } catch (error: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops; only other failures are
            // softened.
            throw error
        } catch (error: Exception) {
            // with a game already running, go on without the game list
            if (game != null) null else throw error
        }
        // A non-zero response code is fatal only when no game is running; with a game it just
        // leaves the list empty.
        if (remote != null && remote.code != 0 && game == null) {
            throw GameStateException(remote.code, remote.msg)
        }
        val listed = remote?.takeIf { it.code == 0 }?.data?.items.orEmpty()
        // Keeps only items whose mgId resolves through findMgInfo, so games unknown locally never
        // reach the picker.
        val games = listed.filter { CommonUtils.findMgInfo(it.mgId) != null }
        val sessionId = game?.sessionId
        val version = game?.version
        val progress = mutableMapOf<String, Any?>()
        val switcher = RoomGameSwitcher(game, progress, lifecycle, sessionId, version, null)
        // The old pending panel is closed before the new one is stored at the end, so one panel
        // stays tracked.
        lifecycle.pendingTask?.closeNative()
        val activity = lifecycle.activity
        val panel = RoomManagePanel(activity, ArrayList(games), game?.mgId, switcher)
        AppViewport.unit(activity.resources)
        // dimmed backdrop with the picker pinned to the bottom
        val backdropAction = SwitchLambda(25, panel)
        val layout = FrameLayout(activity)
        layout.setBackgroundColor(-1728053248)
        layout.setOnClickListener(MenuClickListener(5, backdropAction))
        val picker = GamePickerSheet(activity, ArrayList(panel.games), panel.selectedMgId)
        picker.submit = DispatchingLambda(12, panel, picker)
        val desiredHeight = picker.desiredHeight
        layout.addView(picker, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, desiredHeight, Gravity.BOTTOM))
        picker.isClickable = true
        panel.show(layout)
        lifecycle.pendingTask = panel
        // The panel still opens with no games, and this toast follows it.
        if (games.isEmpty()) AppToast.show("暂无已开放游戏，可选择普通聊天")
    }
}
