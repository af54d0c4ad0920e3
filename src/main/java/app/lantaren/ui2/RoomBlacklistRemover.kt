package app.lantaren.ui2

import app.report.unwrapEnvelope
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.RoomNamedUser
import com.brinobex.voice.lantaren.sheet.LantaRenManageListActivity

/**
 * Removes [user] from the blacklist of room [roomId], then reloads the list in [activity].
 */
internal class RoomBlacklistRemover(
    private val application: VoiceApplication,
    private val roomId: String,
    private val user: RoomNamedUser,
    private val activity: LantaRenManageListActivity,
) {

    suspend fun remove() {
        val userId = user.userId
        // If this call throws, the exception reaches the caller and the list is not reloaded.
        unwrapEnvelope(application.container.roomApi.removeRoomBlacklist(roomId, userId))
        // Reloaded from the server rather than removing the row locally.
        activity.loadHosts()
    }
}
