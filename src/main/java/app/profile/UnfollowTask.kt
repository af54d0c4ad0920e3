/*
 * Unfollows a user through the message API and reports the result by toast. The callback runs only
 * when the response code is 0. ProfileUnfollowTask wraps the same work as a suspend function of a
 * CoroutineScope, so it can be passed where a launch block is expected.
 */
package app.profile

import android.view.View
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import ui.home.DesignPageFragment

class UnfollowTask(
    private val app: VoiceApplication,
    private val userId: String,
    private val fragment: DesignPageFragment,
    private val onUnfollow: () -> Unit,
    private val view: View
) {
    suspend fun run() {
        try {
            val response = app.container.messageApi.unfollow(userId)
            // All feedback is skipped if the fragment detached during the call.
            if (!fragment.isAdded) return
            if (response.code != 0) {
                AppToast.show(response.msg.ifBlank { "取关失败" })
            } else {
                AppToast.show("已取关")
                onUnfollow()
            }
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (_: Exception) {
            // Unlike the response path, this toast is shown even if the fragment has detached.
            AppToast.show("连不上服务器，请稍后重试")
        } finally {
            // Runs on every exit, including cancellation.
            view.isEnabled = true
        }
    }
}

/** [UnfollowTask] as a block to launch (the continuation argument is unused). */
class ProfileUnfollowTask(
    private val app: VoiceApplication,
    private val userId: String,
    private val fragment: DesignPageFragment,
    private val onUnfollow: () -> Any?,
    private val view: View,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = UnfollowTask(app, userId, fragment, { onUnfollow() }, view).run()
}
