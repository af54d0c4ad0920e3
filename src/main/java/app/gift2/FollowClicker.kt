/*
 * Sends a follow request for targetUserId and updates the follow button. On code 0 it toasts, sets
 * the text if the button is a TextView and dims it, and never re-enables it. On a non-zero code or
 * an error it toasts and re-enables the button. The top-level FollowClicker function wraps this
 * call in a coroutine block for a launcher and ignores its completion argument.
 */
package app.gift2

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

import android.view.View
import android.widget.TextView
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.FollowRequest
import ui.home.DesignPageFragment

private class FollowClicker(
    private val app: VoiceApplication,
    private val targetUserId: String,
    private val host: DesignPageFragment,
    private val btnView: View
) {
    suspend fun follow() {
        try {
            val response = app.container.messageApi.follow(FollowRequest(targetUserId))
            // Once the fragment is detached, nothing touches the view and the button keeps its
            // current state.
            if (!host.isAdded) return
            if (response.code != 0) {
                AppToast.show(
                    response.msg.takeIf { !it.isBlank() } ?: "关注失败"
                )
                // Re-enabling happens only on failure, which lets the user retry.
                btnView.isEnabled = true
                return
            }
            AppToast.show("已关注")
            (btnView as? TextView)?.text = "已关注"
            btnView.alpha = 0.5f
        } catch (e: CancellationException) {
            // Rethrown before the general catch so cancellation is not reported as a connection
            // error.
            throw e
        } catch (e: Exception) {
            AppToast.show("连不上服务器，请稍后重试")
            btnView.isEnabled = true
        }
    }
}

/** The follow as the profile rows' follow button launches it: [FollowClicker.follow] in the launching scope. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
internal fun FollowClicker(
    app: VoiceApplication,
    targetUserId: String,
    host: DesignPageFragment,
    btnView: View,
    completion: Any?,
): suspend CoroutineScope.() -> Unit = { FollowClicker(app, targetUserId, host, btnView).follow() }
