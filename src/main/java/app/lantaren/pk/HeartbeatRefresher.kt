/*
 * Sends a heartbeat with no toast and logs any failure instead of rethrowing it.
 */
package app.lantaren.pk

import com.brinobex.voice.core.common.VoiceLog

internal suspend fun HeartbeatManager.HeartbeatRefresher() {
        runCatching { sendHeartbeat(showToast = false) }
            .onFailure { VoiceLog.e("心动 IM 刷新失败", "Heartbeat", it) }
}
