package app.lantaren.ui2

import app.room.RoomManager
import com.brinobex.voice.VoiceApplication

/**
 * Fetches the notice of room [roomId] and, if it is not blank, stores it and shows it in
 * [owner]. Any failure is treated as having no notice.
 */
internal class RoomNoticeFetcher(
    private val owner: NoticeBanner,
    private val application: VoiceApplication,
    private val roomId: String,
) {

    suspend fun fetch() {
        val notice = runCatching {
            application.container.roomApi.room(roomId).data?.notice
        }.getOrNull()
        // A blank or failed fetch leaves the stored notice and the banner unchanged.
        if (notice.isNullOrBlank()) return
        RoomManager.notice = notice
        owner.showNotice(notice)
    }
}
