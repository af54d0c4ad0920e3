/*
 * Deletes a comment through the host's API and, only when the server accepts, removes it from the
 * host's adapter, updates the empty view and lowers the comment count. Refusals and failures leave
 * the list untouched and only show a message. DeleteCommentAction wraps the suspend call as a
 * block to launch.
 */
package app.moment

import android.view.View
import app.comment.CommentHost
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.CommentDto
import kotlinx.coroutines.CancellationException

/** 删除评论：成功后从列表移除并更新评论数。 */
suspend fun deleteComment(host: CommentHost, comment: CommentDto) {
    try {
        val envelope = host.api.deleteComment(host.bearer, comment.commentId)
        // A non-zero code is a refusal: the server's message is shown, or the generic load-failure
        // text when that message is blank.
        if (envelope.code != 0) {
            AppToast.show(
                host.context,
                envelope.msg.ifBlank { host.context.getString(R.string.ui_load_failed) },
            )
            return
        }
        // The number removeComment reports is passed negated to countChanged, so the count drops
        // by however many entries were taken out.
        val removed = host.adapter.removeComment(comment.commentId)
        // The empty view is judged on the adapter's flattened list after removal, not on the
        // top-level comments alone.
        host.emptyView?.visibility = if (host.adapter.buildFlatList().isEmpty()) View.VISIBLE else View.GONE
        host.countChanged(-removed)
        host.showMessage(R.string.ui_comment_deleted_ok)
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine still stops; any other exception becomes the
        // offline message.
        if (e is CancellationException) throw e
        host.showMessage(R.string.ui_login_offline)
    }
}

/** [deleteComment] as a block to launch (the continuation argument is unused). */
class DeleteCommentAction(
    private val host: CommentHost,
    private val comment: CommentDto,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope parameter is ignored; the deletion runs in whatever scope launches this block.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = deleteComment(host, comment)
}
