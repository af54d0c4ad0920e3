/*
 * Fetches the room and fills the edit-profile page's cover and background images from it.
 */
package app.lantaren.ui2

import app.report.AppUtils2
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.LiveEnterDto
import com.brinobex.voice.lantaren.sheet.LantaRenEditProfileActivity

internal suspend fun LantaRenEditProfileActivity.loadRoomCover(application: VoiceApplication, roomId: String) {
    // An exception from the request is swallowed by runCatching. That case, and a null unwrapped
    // result, both return without changing any field or image.
    val data = runCatching { application.container.roomApi.room(roomId) }.getOrNull()
        ?.let { AppUtils2.unwrapEnvelope(it) as LiveEnterDto? }
        ?: return
    draftName = data.coverUrl
    draftNotice = data.backgroundUrl
    showImage(R.id.iv_cover, data.coverUrl, R.drawable.bg_cover_1, true)
    showImage(R.id.iv_bg, data.backgroundUrl, R.drawable.bg_cover_2, false)
}
