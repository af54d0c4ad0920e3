/*
 * Fetches the room's noble celebration and, if the request is still current, queues its banner in
 * the seat cache and notifies listeners; any failure removes the room from the handled order
 * numbers.
 */
package app.dradario

import app.callbacks2.NobleBanner
import app.callbacks2.SeatCache
import app.media.OssUrlUtils
import com.brinobex.voice.VoiceApplication
import java.util.concurrent.CancellationException

/**
 * Fetches the noble celebration and enqueues its banner.
 */
internal class NobleCelebrationFetchTask(
    private val application: VoiceApplication,
    private val roomId: String,
    private val requestTime: Long,
    private val userId: String,
) {
    suspend fun run() {
        try {
            // A non-zero code or null data ends the task without touching the queue.
            val data =
                application.container.financeApi.nobleCelebration(roomId)
                    .takeIf { it.code == 0 }?.data ?: return
            if (requestTime != roomEpoch || app.dradario.roomId != userId) return
            val banner =
                NobleBanner(
                    data.orderNo,
                    data.text,
                    OssUrlUtils.normalizeUrl(data.bannerUrl).orEmpty(),
                    data.sourceRoomId,
                )
            val queue = SeatCache.pendingQueue
            // The queue holds at most 8 banners: when full, the oldest is dropped before adding.
            if (queue.size >= 8) queue.removeFirst()
            queue.addLast(banner)
            SeatCache.notifyChanged()
        } catch (e: CancellationException) {
            SeatDressManager.handledOrderNos.remove(roomId)
            throw e
        } catch (_: Exception) {
            SeatDressManager.handledOrderNos.remove(roomId)
        }
    }
}
