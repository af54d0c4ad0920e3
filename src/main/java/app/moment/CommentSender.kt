/*
 * Posts a new comment or reply for the current moment and, when it succeeds, updates the local
 * list, counts and input state. A non-zero response code only shows the server message or a
 * default failure text. The local updates run only while the captured token still equals
 * presenter.accessToken. Every attempt ends in the finally block, which clears presenter.sending
 * and enables the send button again.
 */
package app.moment

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.inbox.MomentDetailController
import com.brinobex.voice.R
import com.brinobex.voice.core.network.CommentRequest

class CommentSender(
    private val presenter: MomentDetailController,
    private val content: String,
    private val parentId: String?,
    private val token: String,
    private val inputField: EditText,
    private val sendButton: View?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = send()

    suspend fun send() {
        try {
            // The request also carries the userId of the current session, which is null when there
            // is no session.
            val response = presenter.voiceApplication.container.momentApi
                .comment(
                    presenter.momentId,
                    CommentRequest(
                        content = content,
                        parentId = parentId,
                        clientRequestId = presenter.listAdapter as String
                    ),
                    presenter.voiceApplication.container.sessionStore.session?.userId
                )
            if (response.code != 0) {
                presenter.showToast(
                    response.msg.ifBlank { presenter.fragment.getString(R.string.ui_comment_send_failed) }
                )
                return
            }

            // Local updates run only when the token is still presenter.accessToken. Any other
            // successful send only releases the input state in finally.
            if (token == presenter.accessToken) {
                val adapter = presenter.commentHolder as CommentListAdapter
                val comment = response.data
                // Adds the returned comment only if no entry in the flattened list already has its
                // commentId, so an id that is already listed never gets a second row.
                if (comment != null && adapter.buildFlatList().none { it.commentId == comment.commentId }) {
                    adapter.addComment(comment)
                }
                // The count goes up by one from the previous value, with a missing count treated
                // as 0, so 5 becomes 6. If presenter.moment is null, updatedMoment stays null and
                // the rebind and state dispatch below are skipped.
                val updatedMoment = presenter.moment?.copy(
                    commentCount = (presenter.moment?.commentCount ?: 0) + 1,
                    previewComment = comment
                )
                presenter.moment = updatedMoment
                updatedMoment?.let {
                    presenter.bindCounts(it)
                    MomentDetailController.dispatchMomentState(it)
                }
                MomentDetailController.updateCommentSection(presenter)
                // Emits the new comment as a preview for this moment, so code outside this screen
                // can show it.
                comment?.let { MomentEvents.events.tryEmit(CommentPreview(presenter.momentId, it)) }
                presenter.replyToName = ""
                inputField.text?.clear()
                presenter.resetReply()
                presenter.hideCommentInput()
                presenter.showToast(presenter.fragment.getString(R.string.ui_comment_sent))
                // Posting the scroll to the list lets it run after the adapter change above; if
                // the list view is not found, the list does not scroll.
                presenter.rootView.findViewById<RecyclerView>(R.id.list_comments)?.post {
                    adapter.scrollToCommentId(comment?.commentId)
                }
            }
        } catch (_: Exception) {
            presenter.showToast(presenter.fragment.getString(R.string.ui_login_offline))
        } finally {
            // Runs after success, a failure code and an exception alike, so the next send is
            // possible.
            presenter.sending = false
            sendButton?.isEnabled = true
        }
    }
}
