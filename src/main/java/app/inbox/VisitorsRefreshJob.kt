/*
 * Fetches the visitor list for `userId` and applies the result only while
 * `VisitorsPage.isCurrentRequest` confirms that this `requestId` is still the latest. That check
 * runs on the success, failure and cleanup paths. API errors are thrown, so they share one failure
 * handler with network errors.
 */
package app.inbox

import com.brinobex.voice.core.common.AppToast
import java.util.concurrent.CancellationException

class VisitorsRefreshJob(private val owner: VisitorsPage, private val userId: String, private val requestId: Int) {
    suspend fun run() {
        try {
            val response = owner.requireContainer().userApi.visitors(userId)
            val stillCurrent = VisitorsPage.isCurrentRequest(requestId, owner, userId)
            val view = owner.listView as VisitorListView
            if (!stillCurrent) return
            if (response.code == 0 && response.data != null) {
                view.adapter.apply { setItems(requireNotNull(response.data)) }
                // An empty result shows a state message in the view, and a non-empty one clears it
                // by passing null.
                view.setState(if (view.adapter.items.isEmpty()) "暂无访客记录" else null)
            } else {
                val message = response.msg.ifBlank { "加载失败" }
                // Throwing here sends a non-zero code or a missing payload into the same catch
                // block as a network error.
                throw IllegalStateException(message)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val stillCurrent = VisitorsPage.isCurrentRequest(requestId, owner, userId)
            val view = owner.listView as VisitorListView
            if (stillCurrent) {
                // With nothing loaded, the view shows a retry state; with items already shown,
                // those items are kept and only a toast appears.
                if (view.adapter.items.isEmpty()) view.setState("加载失败，点击重试") else AppToast.show("访客记录刷新失败，请下拉重试")
            }
        } finally {
            // Only the current request stops the refresh indicator, so a stale request cannot hide
            // the spinner of a newer one.
            if (VisitorsPage.isCurrentRequest(requestId, owner, userId)) (owner.listView as VisitorListView).refresh.isRefreshing = false
        }
    }
}
