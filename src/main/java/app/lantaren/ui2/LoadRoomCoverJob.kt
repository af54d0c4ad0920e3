/*
 * Fetches the room, unwraps its envelope and, if it holds a room-enter record, stores the cover
 * and background URLs on the sheet and loads both images with fallback drawables.
 */
package app.lantaren.ui2

import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.LiveEnterDto
import app.report.AppUtils2
import kotlinx.coroutines.CoroutineScope

class LoadRoomCoverJob(

  private val host: RoomInfoSheet,

  private val app: VoiceApplication,

  private val roomId: String,

) {

  suspend operator fun invoke(scope: CoroutineScope) {

    // A thrown call, a null reply or another payload type returns early and leaves the sheet
    // unchanged.
    val dto = runCatching { app.container.roomApi.room(roomId) }.getOrNull()

      ?.let { AppUtils2.unwrapEnvelope(it) as? LiveEnterDto } ?: return

    host.coverUrl = dto.coverUrl

    host.backgroundUrl = dto.backgroundUrl

    host.loadCoverAvatar(R.id.iv_cover, dto.coverUrl, R.drawable.bg_cover_1, true)

    host.loadCoverAvatar(R.id.iv_bg, dto.backgroundUrl, R.drawable.bg_cover_2, false)

  }

}
