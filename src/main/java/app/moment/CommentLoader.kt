package app.moment

import android.view.View
import app.comment.CommentHost

class CommentLoader(
    private val holder: CommentHost,
    private val emptyView: View,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>? = null,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    /** Launched as a block, it loads the comments. */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = load()

    suspend fun load() {
        try {
            val adapter = holder.adapter as CommentListAdapter
            val shown = adapter.buildFlatList()
            // Loads only the first 50 comments; no cursor is passed.
            val res = holder.videoApi.comments(holder.momentId, null, 50)
            val items = res.data?.items ?: emptyList()
            // A comment sent while this load ran is not in its answer, which was asked before it:
            // it stays, after the loaded ones.
            val sentMeanwhile = adapter.buildFlatList()
                .filter { c -> shown.none { it.commentId == c.commentId } && items.none { it.commentId == c.commentId } }
            adapter.setComments(items)
            sentMeanwhile.forEach { adapter.addComment(it) }
            emptyView.visibility = if (items.isEmpty() && sentMeanwhile.isEmpty()) View.VISIBLE else View.GONE
        } catch (e: Exception) {
            // Any exception in the block, including the adapter cast, shows the empty view instead
            // of propagating.
            emptyView.visibility = View.VISIBLE
        }
    }
}

/** Loads the sheet's comments again, as when it opened. */
suspend fun reloadComments(host: CommentHost, emptyView: View) = CommentLoader(host, emptyView).load()
