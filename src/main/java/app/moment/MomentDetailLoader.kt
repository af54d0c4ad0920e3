/*
 * Loads a moment's detail and its comments into the controller, or shows a status message in
 * statusView when loading fails. On success the status is bound with null text and no retry, the
 * moment is stored on the presenter and bound, and the comment list is replaced. Any other failure
 * except cancellation shows the load-failed text with retry enabled. presenter.loading is reset in
 * finally in every case.
 */
package app.moment

import android.widget.TextView
import app.inbox.MomentDetailController
import java.util.concurrent.CancellationException

class MomentDetailLoader(
    private val presenter: MomentDetailController,
    private val statusView: TextView,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = load()

    suspend fun load() {
        try { val response = presenter.voiceApplication.container.momentApi.detail(presenter.momentId)
            val data = response.data
            // Success needs both a zero code and non-null data, so a zero code with null data goes
            // to the failure branch with retry enabled.
            if (response.code == 0 && data != null) { MomentDetailController.bindContentText(
                    statusView,
                    presenter,
                    null,
                    false
                )
                presenter.moment = data.moment
                MomentDetailController.bindMoment(presenter, data.moment)
                (presenter.commentHolder as CommentListAdapter).setComments(data.comments)
                MomentDetailController.updateCommentSection(presenter)
            } else { MomentDetailController.bindContentText(
                    statusView, presenter,
                    // 70070 and 70071 mean the moment is gone, so no retry is offered
                    if (response.code == 70070 || response.code == 70071) "动态已删除或下架" else "动态加载失败，点击重试",
                    response.code != 70070 && response.code != 70071
                )
            }
        } catch (e: Exception) { if (e is CancellationException) throw e
            MomentDetailController.bindContentText(
                statusView,
                presenter,
                "动态加载失败，点击重试",
                true
            )
        } finally { presenter.loading = false }
    }
}
