/*
 * Asks the message API to mark the demand's notification as read and ignores any failure.
 */
package app.room

import app.tornerix.Demand
import com.brinobex.voice.VoiceApplication

internal suspend fun markNotificationRead(application: VoiceApplication, demand: Demand) {
    runCatching {
        (application.applicationContext as VoiceApplication).container.messageApi.read(demand.notificationId)
    }
}
