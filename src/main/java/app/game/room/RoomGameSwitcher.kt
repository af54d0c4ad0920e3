/*
 * Opens, switches or closes a room game while holding the room's mutex. It first drops requests
 * that change nothing or are blocked, then refreshes the snapshot and rejects the request if the
 * session or version has moved since the caller read them. After a permission check, it sends one
 * API call, chosen by which of item and targetGame is null, and applies the returned snapshot
 * locally. busy stays raised for the whole locked section so the controls reflect it.
 */
package app.game.room

import app.report.StatUtils
import app.room.RoomManager
import com.brinobex.voice.core.network.GameItemDto
import com.brinobex.voice.core.network.OpenRoomGameRequest
import com.brinobex.voice.core.network.RoomGameDto
import com.brinobex.voice.core.network.RoomGameVersion
import com.brinobex.voice.core.network.SwitchRoomGameRequest
import kotlinx.coroutines.sync.withLock
import java.util.UUID
import java.util.concurrent.CancellationException

internal suspend fun switchRoomGame(
    roomManager: RoomGameLifecycle,
    item: GameItemDto?,
    targetGame: RoomGameDto?,
    sessionIds: LinkedHashMap<String, String>,
    targetSessionId: String?,
    targetVersion: Long?,
) {
    // An equal mgId on both sides, including both null, means there is nothing to change.
    if (item?.mgId == targetGame?.mgId) return
    if (targetGame == null && item == null) return
    // Closing (item null) is allowed during a match; opening or switching is not.
    if (item != null && targetGame?.status in listOf("STARTING", "PLAYING")) {
        error("当前对局尚未结束，请结束后切换")
    }
    // One idempotency key per target mode, reused across retries
    val sessionKey = sessionIds.getOrPut(item?.mgId ?: "chat") { UUID.randomUUID().toString() }
    roomManager.mutex.withLock {
        // This is checked inside the lock so that a release which happened while waiting is still
        // seen.
        check(!roomManager.released) { "房间已退出" }
        roomManager.busy = true
        roomManager.updateControls()
        try {
            try {
                roomManager.fetchSnapshot()
                val latest = roomManager.game
                // The fresh snapshot must still carry the session and version the caller chose
                // from; otherwise the choice is stale and the call is refused.
                check(latest?.sessionId == targetSessionId && latest?.version == targetVersion) {
                    "房间模式已变化，请重新选择"
                }
                val currentGame = roomManager.game
                val canSwitch = if (currentGame != null) {
                    currentGame.canSwitch
                } else {
                    // Without a game, permission needs a roomId that equals the current room, a
                    // room role, and a join callback that returns true; a null roomId or a null
                    // callback denies it.
                    roomManager.roomId?.let { roomId ->
                        RoomManager.currentRoomId == roomId &&
                            RoomManager.hasRoomRole() &&
                            StatUtils.onJoinCallback?.invoke(roomId) == true
                    } == true
                }
                if (!canSwitch) error("当前无权切换游戏模式")
                val roomId = roomManager.roomId
                val envelope = when {
                    // Here item null implies targetGame is non-null, because the early return
                    // above covers the case where both are null.
                    item == null -> roomManager.api.closeRoomGame(
                        roomId = roomId,
                        sessionId = targetGame!!.sessionId,
                        body = RoomGameVersion(targetGame.version),
                    )
                    targetGame == null -> roomManager.api.openRoomGame(
                        roomId = roomId,
                        body = OpenRoomGameRequest(item.mgId, sessionKey),
                    )
                    else -> roomManager.api.switchRoomGame(
                        roomId = roomId,
                        sessionId = targetGame.sessionId,
                        body = SwitchRoomGameRequest(
                            targetMgId = item.mgId,
                            expectedVersion = targetGame.version,
                            idempotencyKey = sessionKey,
                        ),
                    )
                }
                roomManager.applySnapshot(roomManager.unwrapGame(envelope), remote = false)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                // The error is reported without blocking before the optional resync and the
                // rethrow, so the caller still sees the failure.
                RoomGameLifecycle.handleError(roomManager, error, showBlocking = false)
                // Resync the snapshot on error code 50018; a failed resync is ignored
                if (error is GameStateException && error.code == 50018) {
                    runCatching { roomManager.fetchSnapshot() }
                }
                throw error
            }
        } finally {
            roomManager.busy = false
            roomManager.updateControls()
        }
    }
}
