/*
 * Looks through the latest 10 recruit notifications. The first unread one that points at another
 * room with an open DEMAND or AUDITION hall is passed to onResult as a Demand. Otherwise onResult
 * gets null.
 */
package app.room

import app.tornerix.Demand
import com.brinobex.voice.VoiceApplication

internal suspend fun recruitNotificationSync(application: VoiceApplication, onResult: (Demand?) -> Unit) {
    val container = (application.applicationContext as VoiceApplication).container
    val items = runCatching {
        // A failed list call or a nonzero code gives an empty list, which leads straight to
        // onResult(null).
        container.messageApi.list("recruit", limit = 10).takeIf { it.code == 0 }?.data?.items
    }.getOrNull().orEmpty()
    for (item in items.filter { !it.read && !it.refId.isNullOrBlank() && it.refId != RoomManager.currentRoomId }) {
        val refId = item.refId ?: continue
        val hall = runCatching { container.roomApi.companionHall(refId) }.getOrNull()
            ?.takeIf { it.code == 0 }?.data ?: continue
        if (hall.open && hall.card in listOf("DEMAND", "AUDITION")) {
            // Gender codes are matched case-insensitively. Any other value passes through, and a
            // blank one becomes a default label.
            onResult(Demand(item.notificationId, refId, hall.skillName.ifBlank { hall.skill }, when (hall.gender.uppercase()) {
                "M", "MALE" -> "男"
                "F", "FEMALE" -> "女"
                else -> hall.gender.ifBlank { "不限" }
            }))
            return
        }
    }
    onResult(null)
}
