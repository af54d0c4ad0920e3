package app.inbox

import com.brinobex.voice.core.network.NotificationDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Marks every inbox notification read on the server; once it succeeds the list [controller]
 * shows them read, the badge hides and the app's unread counts refresh. The read guard is
 * released on every path.
 */
class MarkNotificationsReadTask(
    private val controller: MomentDetailController,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val app = controller.voiceApplication
            if (!readAll(app, "inbox")) return
            val items = controller.itemsOrCommentKey as ArrayList<NotificationDto>
            for (i in items.indices) items[i] = items[i].copy(read = true)
            (controller.adapterOrRequestId as RosterNoticeAdapter).submitList(items.toList())
            MomentDetailController.updateUnreadBadge(controller)
            LoginStateManager.refreshUnread(app)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            controller.showToast(controller.fragment.getString(com.brinobex.voice.R.string.ui_login_offline))
        } finally {
            controller.requestInFlight = false
        }
    }
}
