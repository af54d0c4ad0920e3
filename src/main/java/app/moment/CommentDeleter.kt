/*
 * Deletes one comment of the moment shown by a MomentDetailController through the moment API, then
 * brings the local comment list, the moment's count and preview, and the shared moment events in
 * line with the deletion. On a non-zero response code it only shows the server message, or a
 * load-failed string when that is blank, and leaves local state untouched. Any other exception
 * becomes an offline toast, while cancellation is rethrown so the coroutine ends normally.
 */
package app.moment

import app.inbox.MomentDetailController
import com.brinobex.voice.R
import com.brinobex.voice.core.network.CommentDto

internal class CommentDeleter(
    private val presenter: MomentDetailController,
    private val comment: CommentDto,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As Java builds it, with the launch's continuation slot (unused). */
    constructor(presenter: MomentDetailController, comment: CommentDto, continuation: kotlin.coroutines.Continuation<*>?) : this(presenter, comment)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = delete()

    suspend fun delete() {
        try {
            val envelope = presenter.voiceApplication.container.momentApi
                .deleteComment(presenter.momentId, comment.commentId)
            if (envelope.code != 0) {
                var msg = envelope.msg
                if (msg.isBlank()) {
                    msg = presenter.screen.getString(R.string.ui_load_failed)
                }
                presenter.showToast(msg)
                return
            }
            // The value returned here is what gets subtracted from the moment's comment count
            // below.
            val removed = (presenter.commentHolder as CommentListAdapter).removeComment(comment.commentId)
            val moment = presenter.moment
            presenter.moment = (
                if (moment != null) {
                    // For example, a count of 5 with 2 removed gives 3.
                    val newCount = moment.commentCount - removed
                    // The newest remaining top-level comment becomes the preview.
                    val preview = (presenter.commentHolder as CommentListAdapter).buildFlatList()
                        .lastOrNull { it.parentId.isNullOrBlank() }
                    val updated = moment.copy(
                        commentCount = newCount,
                        previewComment = preview,
                    )
                    // Clamps a negative result to zero: a count of 1 with 3 removed gives -2,
                    // stored as 0.
                    updated.copy(
                        commentCount = updated.commentCount.coerceAtLeast(0),
                    )
                } else {
                    null
                }
            )
            // Binding and dispatching need a loaded moment, but the event, section update and
            // toast below still run when it is null.
            if (presenter.moment != null) {
                MomentDetailController.bindMoment(presenter, presenter.moment!!)
                MomentDetailController.dispatchMomentState(presenter.moment!!)
            }
            // The preview sent is null when the moment is not loaded.
            MomentEvents.events.tryEmit(CommentPreview(presenter.momentId, presenter.moment?.previewComment))
            MomentDetailController.updateCommentSection(presenter)
            presenter.showToast(presenter.screen.getString(R.string.ui_comment_deleted_ok))
        } catch (e: Exception) {
            // Rethrown so a cancelled launch is not reported as an offline error.
            if (e is kotlinx.coroutines.CancellationException) throw e
            presenter.showToast(presenter.screen.getString(R.string.ui_login_offline))
        }
    }
}
