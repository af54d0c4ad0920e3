package app.room

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.KickRecordRequest

/**
 * 记录踢人操作；失败只记警告
 */
internal suspend fun recordKickOperation(app: VoiceApplication, roomId: String, reason: String) {
    val env = runCatching {
        app.container.roomApi.recordKick(roomId, KickRecordRequest(reason))
    }.getOrNull()
    // A thrown call and a nonzero code are handled alike: only a warning, and the kick stands.
    if (env == null || env.code != 0) {
        VoiceLog.w("踢人成功但操作记录未保存", "LantaRen")
    }
}
