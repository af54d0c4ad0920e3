/*
 * Fetches one page of replies for a comment and passes them to the comment list adapter. The class
 * is itself a suspend function of a CoroutineScope, and invoke only delegates to load, so an
 * instance can be handed straight to a coroutine launch. A non-zero response code or an ordinary
 * exception collapses the comment's replies again and shows a toast, while cancellation is
 * rethrown.
 */
package app.moment

import app.inbox.MomentDetailController
import com.brinobex.voice.R

class CommentRepliesLoader(
    private val presenter: MomentDetailController,
    private val commentId: String,
    private val cursor: String?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As Java builds it, with the launch's continuation slot (unused). */
    constructor(presenter: MomentDetailController, commentId: String, cursor: String?, continuation: kotlin.coroutines.Continuation<*>?) : this(presenter, commentId, cursor)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = load()

    suspend fun load() { try {
            // Asks for at most 4 replies after cursor, and passes a null cursor through unchanged.
            val response = presenter.voiceApplication.container.momentApi
                .replies(
                    presenter.momentId,
                    commentId,
                    cursor,
                    4
                )
            if (response.code != 0) {
                (presenter.commentHolder as CommentListAdapter).setRepliesExpanded(commentId, false)
                presenter.showToast(response.msg.ifBlank { presenter.fragment.getString(R.string.ui_load_failed) })
                return
            }
            (presenter.commentHolder as CommentListAdapter).appendReplies(
                commentId,
                response.data?.items ?: emptyList<Any>(),
                response.data?.nextCursor
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Rethrown before the generic catch, so a cancelled load neither collapses the replies
            // nor shows the offline toast.
            throw e
        } catch (_: Exception) {
            (presenter.commentHolder as CommentListAdapter).setRepliesExpanded(commentId, false)
            presenter.showToast(presenter.fragment.getString(R.string.ui_login_offline))
        }
    }
}
