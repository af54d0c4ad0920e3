package app.inbox

import com.brinobex.voice.core.network.NotificationDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Marks one [notification] read on the server after the list [controller] already shows it read;
 * if the server refuses, the list shows it unread again. The app's unread counts refresh after a
 * success. ([continuation] is the unused third argument its caller passes.)
 */
class MarkReadCoroutine(
    private val controller: MomentDetailController,
    private val notification: NotificationDto,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val app = controller.voiceApplication
        val read = try {
            readNotification(app, notification)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
        if (read) {
            LoginStateManager.refreshUnread(app)
        } else {
            controller.replaceNotification(notification.notificationId, notification.copy(read = false))
            MomentDetailController.updateUnreadBadge(controller)
        }
    }
}
