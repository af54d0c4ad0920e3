/*
 * Sends the heartbeat again to load a result and logs any failure. The same showToastOnReveal flag
 * controls both sendHeartbeat's toast and the failure toast. The class wraps this call as a
 * suspend block taking a CoroutineScope.
 */
package app.lantaren.pk

import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The refresh as a coroutine block, the form the room callbacks launch; the continuation is unused. */
class HeartbeatResultRefresher(private val showToastOnReveal: Boolean, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The scope is ignored, and the work goes to the HeartbeatManager extension.
     */
    override suspend fun invoke(scope: CoroutineScope) = HeartbeatManager.HeartbeatResultRefresher(showToastOnReveal)
}

internal suspend fun HeartbeatManager.HeartbeatResultRefresher(showToastOnReveal: Boolean) {
        runCatching { sendHeartbeat(showToast = showToastOnReveal) }
            .onFailure {
                VoiceLog.e("心动结果刷新失败", "Heartbeat", it)
                if (showToastOnReveal) AppToast.show("结果加载失败，请重试")
            }
    }
