/*
 * Asks the room API to clear seat gift values and reports the outcome through the callback. Local
 * gift counts, the hat cache and its listeners are reset, and a room notice is sent, only when the
 * given token is still current in ObvaRiaSync.
 */
package app.dradario

import app.callbacks.IndexedCompletionHandler
import app.callbacks2.CountTracker
import app.callbacks2.HatResources
import com.brinobex.voice.VoiceApplication
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore

/** 清空礼物记录 */
internal class ObvaRiaClearer(
    private val callback: (Boolean) -> Unit,
    private val obvaRiaStore: RoomToken?,
    private val application: VoiceApplication,
    private val roomId: String,
) {
    suspend fun clear() {
        val result = runCatching {
            application.container.roomApi.clearSeatGifts(roomId)
        }.getOrNull()
        if (result?.code == 0) {
            // A null or stale token skips the local cleanup, but the callback still receives true.
            if (obvaRiaStore?.let(ObvaRiaSync.state::isCurrent) == true) {
                CountTracker.reset()
                HatResources.cache.clear()
                // The listener list is copied first, so a listener that changes the list while
                // being notified does not disturb the loop.
                HatResources.listeners.toList().forEach { it() }
                ObvaRiaSync.reportForCurrentRoom()
                ObvaRiaSync.currentRoomId?.let { currentRoomId ->
                    BarrageStore.create(currentRoomId).sendTextMessage(
                        "管理员清空了礼物值",
                        null,
                        IndexedCompletionHandler(15)
                    )
                }
            }
            callback(true)
        } else {
            callback(false)
        }
    }
}
