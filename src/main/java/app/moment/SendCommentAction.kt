/*
 * Posts a comment, or a reply when host.replyParentId is set. On success it resets the input and
 * reply target, raises the count by one, and either inserts the returned comment or reloads the
 * list when the server returns none. A refusal shows the server's message, or a fallback text when
 * that is blank. PostCommentTask wraps the call as a block to launch, and the send button is
 * re-enabled on every exit.
 */
package app.moment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.comment.CommentHost
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.CommentRequest
import kotlinx.coroutines.launch

/** 发表评论；有回复对象时作为回复发送。结束后重新启用发送按钮。 */
suspend fun sendComment(
    host: CommentHost,
    text: String,
    input: EditText,
    emptyView: View,
    sendBtn: TextView,
) {
    try {
        val envelope = host.api.comment(
            host.bearer,
            CommentRequest(text, host.replyParentId),
        )
        // Only an accepted post touches the input; a refused one keeps the typed text so it can be
        // sent again.
        if (envelope.code == 0) {
            input.text?.clear()
            // Clearing the reply target and restoring the default hint makes the next send a
            // top-level comment.
            host.replyParentId = null
            host.hintView?.hint = host.context.getString(R.string.ui_comment_hint)
            CommentHost.closeInput(host, input)
            host.showMessage(R.string.ui_comment_sent)
            // The count rises by one whether the new comment is inserted directly or the list is
            // reloaded.
            host.countChanged(1)
            val created = envelope.data
            if (created != null) {
                host.adapter.addComment(created)
                emptyView.visibility = if (host.adapter.buildFlatList().isEmpty()) View.VISIBLE else View.GONE
            } else {
                // The reload is launched in the host's scope, not awaited, so the send button is
                // re-enabled before it finishes.
                host.scope.launch { reloadComments(host, emptyView) }
            }
        } else {
            AppToast.show(
                host.context,
                envelope.msg.ifBlank { host.context.getString(R.string.ui_comment_send_failed) },
            )
        }
    } catch (e: Exception) {
        // Any exception from the request or from the updates above is reported as the offline
        // message.
        host.showMessage(R.string.ui_login_offline)
    } finally {
        // In a finally block the button comes back after success, refusal or an exception alike.
        sendBtn.isEnabled = true
    }
}

/** [sendComment] as a block to launch (the continuation argument is unused). */
class PostCommentTask(
    private val host: CommentHost,
    private val text: String,
    private val input: EditText,
    private val emptyView: View,
    private val sendBtn: TextView,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = sendComment(host, text, input, emptyView, sendBtn)
}
