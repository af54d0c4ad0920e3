/*
 * Marks one notification read by its notificationId. Returns true only for envelope code 0.
 */
package app.inbox

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.NotificationDto

suspend fun readNotification(
    app: VoiceApplication,
    notification: NotificationDto
): Boolean {
    val envelope = app.container.messageApi
        .read(notification.notificationId)
    return envelope.code == 0
}
