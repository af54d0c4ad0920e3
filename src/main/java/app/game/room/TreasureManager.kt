/*
 * Gates whether and when the treasure hunt may start in a room. openTreasure checks, in order,
 * that an API client exists, that no live mini-game session belongs to the room, and that the room
 * layout allows it, showing a toast for each refusal. If every check passes, it launches
 * TreasureDigCoroutine once on the pending controller. canOpenTreasure runs the same checks
 * silently as a Boolean, and isTreasureEnabled adds a remote per-user config on top of it. Both
 * depend on the shared pendingRoom, which must match the current room before anything can start.
 */
package app.game.room

import app.callbacks2.ReadyState
import app.callbacks2.SeatState
import app.media2.MediaUtils
import app.report.StatUtils
import app.room.RoomManager
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.TreasureConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

internal object TreasureManager {
    /**
     * Exposed as a plain static field to Java callers; it is used only while its roomKey equals
     * the requested room.
     */
    @JvmField
    var pendingRoom: RoomPayController? = null

    /** The controller whose treasure entry may still act: the pending room. */
    val activeController: RoomPayController?
        get() = pendingRoom

    @JvmStatic
    fun openTreasure(room: String) {
        val apiClient = MediaUtils.createApiClient()
        if (apiClient == null) {
            AppToast.show("挖宝未开放")
            return
        }
        // A mini game still running in this room blocks the treasure hunt
        val session = StatUtils.roomSession?.takeIf { it.roomId == room }
        // A session blocks only if it belongs to this room, is unreleased and holds a game; a
        // blocking session skips this branch and reaches the final toast.
        if (session == null || session.released || session.game == null) {
            val roomType = RoomManager.getRoomType()
            if (roomType != "recommend" || ReadyState.hostReady || SeatState.selecting) {
                AppToast.show("当前专用舞台布局暂不支持挖宝，请恢复普通聊天后打开")
                return
            }
            // The controller must match both the requested room and the room now open; otherwise
            // the room counts as still loading.
            val room3 = pendingRoom?.takeIf { it.roomKey == room && RoomManager.currentRoomId == room }
            if (room3 == null) {
                AppToast.show("房间正在加载，请稍后重试")
            } else if (!room3.sandbox && room3.overlay == null) {
                // Mark as started so the job is launched only once
                room3.sandbox = true
                (room3.resultCallback as CoroutineScope).launch { TreasureDigCoroutine(room3)(this) }
            }
            // A controller that already started, or that has an overlay, falls through here and
            // nothing happens, without a toast.
            return
        }
        AppToast.show("请先结束当前小游戏再打开挖宝")
    }

    @JvmStatic
    fun canOpenTreasure(room: String): Boolean {
        // Unlike openTreasure, this also rejects a room that is not the current one before the
        // other checks run.
        if (room != RoomManager.currentRoomId
            || pendingRoom?.takeIf { it.roomKey == room } == null
            || MediaUtils.createApiClient() == null
        ) return false
        val session = StatUtils.roomSession?.takeIf { it.roomId == room }
        if (session != null && !session.released && session.game != null) return false
        if (RoomManager.getRoomType() != "recommend") return false
        return !ReadyState.hostReady && !SeatState.selecting
    }

    suspend fun isTreasureEnabled(
        app: VoiceApplication,
        roomId: String,
    ): Boolean {
        val userId = app.container.sessionStore.session?.userId
        // With no signed-in user, this returns false without sending a request.
        if (userId == null || !canOpenTreasure(roomId)) return false
        try {
            val envelope = app.container.treasureApi.config(userId)
            // The user and room may have changed while the request was running
            return envelope.code == 0 && (envelope.data as TreasureConfig?)?.enabled == true &&
                    userId == app.container.sessionStore.session?.userId && canOpenTreasure(roomId)
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation working; every other failure counts as
            // disabled.
            throw e
        } catch (e: Exception) {
            return false
        }
    }
}
