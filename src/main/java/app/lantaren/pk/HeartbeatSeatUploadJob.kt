/*
 * After a short delay, reports the current seat user ids to the heartbeat endpoint. The returned
 * snapshot is applied only if no newer generation or request started meanwhile.
 */
package app.lantaren.pk

import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.HeartbeatSeatRequest
import kotlinx.coroutines.delay

private suspend fun HeartbeatSeatUploadJob() {
    delay(350)
    // Without a room or a context there is nothing to upload, so the job ends quietly.
    val targetRoomId = HeartbeatManager.roomId ?: return
    val context = HeartbeatManager.appContext ?: return
    // Both values are read before the request, so any change by the time it returns marks this
    // reply as stale.
    val activeGeneration = HeartbeatManager.generation
    val activeRequestSeq = HeartbeatManager.requestSeq
    try {
        val response = HeartbeatManager.getRoomApi(context).heartbeatSeats(
            targetRoomId,
            HeartbeatSeatRequest(HeartbeatManager.getSeatUserIds())
        )
        // Ignore the answer if the room state changed while the request was running
        if (activeGeneration == HeartbeatManager.generation && activeRequestSeq == HeartbeatManager.requestSeq && response.code == 0) {
            response.data?.let { HeartbeatManager.applySnapshot(it, replayShown = false) }
        }
    } catch (error: Throwable) {
        VoiceLog.e("心动麦位上报失败", "Heartbeat", error)
    }
}
