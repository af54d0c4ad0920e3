/*
 * Sends a heartbeat without a toast, and logs any thrown error instead of propagating it.
 */
package app.lantaren.pk

import com.brinobex.voice.core.common.VoiceLog

private suspend fun HeartbeatSnapshotJob() {
    try {
        HeartbeatManager.sendHeartbeat(showToast = false)
    } catch (error: Throwable) {
        VoiceLog.e("心动快照失败", "Heartbeat", error)
    }
}
