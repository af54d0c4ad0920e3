package app.inbox

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brinobex.voice.R
import com.brinobex.voice.core.network.NotificationDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the newest inbox notifications into the notification list [controller] (kind 0) and
 * shows the unread badge from them; a pull-to-refresh ([refresh]) also refreshes the app's unread
 * counts. A reply that arrives after the session changed from [token] is dropped. Loading and the
 * refresh spinner end on every path.
 */
class NotificationsLoader(
    private val controller: MomentDetailController,
    private val refresh: Boolean,
    private val token: String?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val envelope = controller.voiceApplication.container.messageApi.list("inbox", null, 20)
            if (controller.currentToken() != token) return
            val page = envelope.data
            if (envelope.code == 0 && page != null) {
                val items = controller.itemsOrCommentKey as ArrayList<NotificationDto>
                items.clear()
                items.addAll(page.items)
                (controller.adapterOrRequestId as RosterNoticeAdapter).submitList(items.toList())
                MomentDetailController.updateUnreadBadge(controller)
                if (refresh) LoginStateManager.refreshUnread(controller.voiceApplication)
            } else {
                controller.showToast(envelope.msg.ifBlank { controller.fragment.getString(R.string.ui_load_failed) })
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            controller.showToast(controller.fragment.getString(R.string.ui_login_offline))
        } finally {
            controller.loading = false
            (controller.refreshOrComments as SwipeRefreshLayout?)?.isRefreshing = false
            // A notification that arrived during this load is fetched now.
            if (controller.pendingNotificationId != null) {
                controller.pendingNotificationId = null
                controller.loadNotifications(false)
            }
        }
    }
}
