package app.game.room

import com.brinobex.voice.core.network.RoomGameVersion
import java.util.concurrent.CancellationException
import org.json.JSONObject

/**
 * Handles an SDK event for one session. Events whose session or epoch no longer match the current
 * game are ignored.
 */
private suspend fun RoomGameLifecycle.handleRoomEvent(session: String, rev: Int, event: String) {
    val current = game ?: return
    if (current.sessionId == session && rev == sessionEpoch) {
        when (event) {
            "JOIN" -> {
                check(joining) { "请等待游戏加载完成" }
                // Already joined on the server, so only the local seat is restored.
                if (self()?.status == "JOINED") {
                    val active = sud
                    if (active != null && active.setSeated(true)) return
                    error("游戏席位恢复失败，请重试")
                }
                val joined = api.joinRoomGame(roomId, current.sessionId, RoomGameVersion(current.version)).unwrapGame()
                snapshot(joined, false)
                // Re-read after the snapshot, which may have changed or cleared the game.
                val latest = game ?: return
                val reservationId = latest.reservationId ?: error("加入预留已失效")
                try {
                    onSeatReserved()
                    val seated = sud?.setSeated(true) ?: false
                    check(seated) { "游戏暂未确认入座，请重试" }
                    syncAction("JOINED", reservationId)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // The local seat is dropped before the server seat is released.
                    sud?.setSeated(false)
                    // Best-effort rollback of the reserved seat; its own failure is ignored.
                    runCatching {
                        val left = api.leaveRoomGame(roomId, latest.sessionId, RoomGameVersion(latest.version)).unwrapGame()
                        snapshot(left, false)
                    }
                    throw e
                }
                syncReady()
                return
            }

            "START" -> {
                check(joining) { "请等待游戏加载完成" }
                syncReady()
                val latest = game ?: return
                val started = api.startRoomGame(roomId, latest.sessionId, RoomGameVersion(latest.version)).unwrapGame()
                snapshot(started, false)
                val active = sud
                // Self-playing is sent only once, because selfPlaying flips only when the send
                // callback runs.
                if (active != null && active.loaded && !active.selfPlaying) {
                    val state = JSONObject().put("isPlaying", true).toString()
                    active.sendState("app_common_self_playing", state) { active.selfPlaying = true }
                }
                return
            }

            "PLAYING", "START_FAILED" -> Unit

            "SDK_READY", "SDK_UNREADY" -> {
                val user = self() ?: return
                // Ready changes are reported only for a joined user while the session is waiting
                // or settled, and only when they differ.
                if (user.status == "JOINED" && current.status in listOf("WAITING", "SETTLED")) {
                    val ready = event == "SDK_READY"
                    if (user.ready != ready) syncAction(if (ready) "READY" else "UNREADY", null)
                }
                return
            }

            "SDK_LEFT" -> {
                if (self() == null) return
                val left = api.leaveRoomGame(roomId, current.sessionId, RoomGameVersion(current.version)).unwrapGame()
                snapshot(left, true)
                return
            }

            "SETTLED" -> {
                try {
                    settleIfCaptain()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // Resync state after a failed settle, then surface the error.
                    refresh()
                    throw e
                }
                return
            }

            "CREDENTIAL_FAILED" -> {
                listener?.setActive(false)
                sud?.release()
                sud = null
                joining = false
                error("游戏凭证不可用，请重试")
            }

            else -> return
        }
        // Only the captain reports PLAYING / START_FAILED, and PLAYING only while starting.
        if (current.captainUserId != enterInfo.userId) return
        if (event == "PLAYING" && current.status != "STARTING") return
        syncAction(event, null)
    }
}

/**
 * The join step that GameRoundAction launches through RoomGameLifecycle.launchRefresh for one
 * session epoch: the "JOIN" event of the current game. A join queued for an earlier epoch, or with
 * no game, does nothing. The third argument is the unused completion of the launch form.
 */
class GameJoinCoroutine(
    private val epoch: Int,
    private val lifecycle: RoomGameLifecycle,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend () -> Unit {

    override suspend fun invoke() {
        val session = lifecycle.game?.sessionId ?: return
        lifecycle.handleRoomEvent(session, epoch, "JOIN")
    }
}

/**
 * The launch block RoomStateCallback hands RoomGameLifecycle.launchRefresh for one SDK event of
 * one session and epoch: the room event handler above. The last argument is the unused completion
 * of the launch form.
 */
class RoomEventCoroutine(
    private val lifecycle: RoomGameLifecycle,
    private val session: String,
    private val rev: Int,
    private val event: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend () -> Unit {

    override suspend fun invoke() {
        lifecycle.handleRoomEvent(session, rev, event)
    }
}
