/*
 * Fetches the follow list and replaces the contents of the given list with it. onChanged is called
 * after success, after a server error and after an exception. The wrapper class exposes this as a
 * block that takes a CoroutineScope.
 */
package app.profile

import app.inbox.PaintTask
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import ui.home.DesignPageFragment

internal suspend fun loadFollowsContinuation(app: VoiceApplication, fragment: DesignPageFragment, items: ArrayList<Any?>, onChanged: PaintTask) {
    try {
        val response = app.container.userApi.follows()
        // If the fragment was detached while the request ran, returns without changing items or
        // showing a toast.
        if (!fragment.isAdded) return
        val data = response.data
        if (response.code != 0 || data == null) {
            AppToast.show(response.msg.ifBlank { "关注列表加载失败" })
            // On a server error the list is emptied so that stale entries are not shown.
            items.clear()
            onChanged()
            return
        }
        items.clear()
        items.addAll(data)
        onChanged()
    } catch (e: kotlin.coroutines.cancellation.CancellationException) { throw e } catch (_: Exception) { AppToast.show("连不上服务器，请稍后重试"); items.clear(); onChanged() }
}

/** [loadFollowsContinuation] as a block to launch (the continuation argument is unused). */
class LoadFollowsContinuation(
    private val app: VoiceApplication,
    private val fragment: DesignPageFragment,
    private val items: ArrayList<Any?>,
    private val onChanged: PaintTask,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = loadFollowsContinuation(app, fragment, items, onChanged)
}
