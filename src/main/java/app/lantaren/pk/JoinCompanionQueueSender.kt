/*
 * Requests a place in the companion guest queue and toasts the result. The class is itself a
 * suspend block taking a CoroutineScope, so it can be launched directly; invoke delegates to
 * send().
 */
package app.lantaren.pk

import android.content.Context
import com.brinobex.voice.core.common.AppToast
import java.util.concurrent.CancellationException

class JoinCompanionQueueSender(
    private val context: Context,
    private val userId: String
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As EffectController's guest action 1 launches it: an unused leading slot, the app context and the room. */
    constructor(@Suppress("UNUSED_PARAMETER") unused: Any?, context: Context, userId: String) : this(context, userId)

    /** The launched block: the queue request. */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = send()

    suspend fun send() {
        try {
            val response = CompanionHallManager.getRoomApi(context).joinCompanionGuestQueue(userId)
            // No toast is shown once the stored id no longer equals CompanionHallManager.roomId.
            if (userId != CompanionHallManager.roomId) return
            // A non-zero code, or code 0 with no data, is treated as failure and shows the server
            // message or a fallback.
            val payload = if (response.code == 0) response.data else null
            if (payload != null) {
                AppToast.show("已加入队列，当前第${payload.position}位，请等待主持审核")
            } else {
                AppToast.show(response.msg.takeIf { it.isNotBlank() } ?: "申请排队失败")
            }
        } catch (error: CancellationException) {
            // Cancellation is rethrown; any other exception only shows a network toast.
            throw error
        } catch (error: Exception) {
            AppToast.show("网络异常，请重试")
        }
    }
}
