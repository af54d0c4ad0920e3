package app.lantaren.ui2

import app.room.RoomManager
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.lantaren.sheet.LantaRenNoticeActivity

/**
 * Fetches the notice of room [roomId] and, if it is not blank, stores it and shows it in
 * [activity]. Any failure is treated as having no notice.
 */
internal class LantaRenNoticeLoader(
    private val activity: LantaRenNoticeActivity,
    private val application: VoiceApplication,
    private val roomId: String,
) {

    suspend fun load() {
        // Any exception, or a response without data, yields null and is treated as no notice.
        val notice = runCatching {
            application.container.roomApi.room(roomId).data?.notice
        }.getOrNull()
        // A blank notice leaves the stored notice and the screen unchanged.
        if (notice.isNullOrBlank()) return
        RoomManager.notice = notice
        activity.showNotice(notice)
    }
}
