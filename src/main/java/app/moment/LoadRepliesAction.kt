/*
 * Loads one page of replies under a parent comment and appends it to the host's adapter together
 * with the cursor for the following page. On a refused or failed request it collapses that
 * parent's replies and shows a message, so the expansion is not left open with nothing under it.
 * LoadRepliesTask wraps the call as a block to launch.
 */
package app.moment

import app.comment.CommentHost
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast

/** 子回复分页。 */
suspend fun loadReplies(host: CommentHost, parentId: String, cursor: String?) {
    try {
        // The cursor is forwarded unchanged; the page's nextCursor is what the adapter keeps for
        // the following request.
        val envelope = host.api.replies(host.bearer, parentId, cursor, 4)
        if (envelope.code == 0) {
            val page = envelope.data
            // A missing page still reaches the adapter, as an empty list with a null next cursor.
            host.adapter.appendReplies(parentId, page?.items ?: emptyList<Any>(), page?.nextCursor)
        } else {
            // The parent is collapsed before the toast so a later tap can retry the load.
            host.adapter.setRepliesExpanded(parentId, false)
            AppToast.show(
                host.context,
                envelope.msg.ifBlank { host.context.getString(R.string.ui_load_failed) },
            )
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so the launching coroutine still stops; other exceptions
        // collapse the parent and show the offline message.
        if (e is kotlinx.coroutines.CancellationException) throw e
        host.adapter.setRepliesExpanded(parentId, false)
        host.showMessage(R.string.ui_login_offline)
    }
}

/** [loadReplies] as a block to launch (the continuation argument is unused). */
class LoadRepliesTask(
    private val host: CommentHost,
    private val parentId: String,
    private val cursor: String?,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = loadReplies(host, parentId, cursor)
}
