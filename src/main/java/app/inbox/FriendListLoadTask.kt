package app.inbox

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import kotlinx.coroutines.CoroutineScope
import ui.home.DesignPageFragment
import java.util.concurrent.CancellationException

/**
 * ActionLambda kind 0: loads the signed-in user's friends into [items] and repaints through
 * [onChanged]; a failed load empties the list and still repaints (as the follows load does).
 * The continuation argument is unused.
 */
class FriendListLoadTask(
    private val app: VoiceApplication,
    private val fragment: DesignPageFragment,
    private val items: ArrayList<Any?>,
    private val onChanged: PaintTask,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = app.container.messageApi.friends()
            // If the fragment was detached while the request ran, the list is left untouched.
            if (!fragment.isAdded) return
            val data = response.data
            items.clear()
            if (response.code != 0 || data == null) AppToast.show(response.msg.ifBlank { "好友列表加载失败" })
            else items.addAll(data)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            AppToast.show("连不上服务器，请稍后重试")
            items.clear()
        }
        onChanged.invoke()
    }
}
