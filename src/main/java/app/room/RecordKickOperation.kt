/*
 * Records a kick through the room API and turns a thrown call or a nonzero code into one warning.
 * The class wraps this as a suspend block that ignores its scope and continuation arguments.
 */
package app.room

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.KickRecordRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * 记录踢人操作；失败只记警告
 */
internal suspend fun recordKickOperation(app: VoiceApplication, roomId: String, reason: String) {
    val env = runCatching {
        app.container.roomApi.recordKick(roomId, KickRecordRequest(reason))
    }.getOrNull()
    // getOrNull yields null when recordKick throws, and only code 0 counts as saved.
    if (env == null || env.code != 0) {
        VoiceLog.w("踢人成功但操作记录未保存", "LantaRen")
    }
}

/** The launch block RoomAction starts after a kick: records it through [recordKickOperation]. */
class RecordKickOperation(
    private val app: VoiceApplication,
    private val roomId: String,
    private val reason: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = recordKickOperation(app, roomId, reason)
}
