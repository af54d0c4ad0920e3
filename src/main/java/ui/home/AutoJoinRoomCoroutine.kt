package ui.home

import app.room.RoomManager
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import kotlinx.coroutines.CancellationException

/**
 * Fetches the rooms for [roomId] and enters the first open one; shows
 * [noRoomMsgRes] when none is open.
 */
internal suspend fun HomeRoomListFragment.autoJoinRoom(
    app: VoiceApplication,
    roomId: String,
    noRoomMsgRes: Int,
) {
    try {
        val envelope = app.container.roomApi.rooms(roomId)
        // Any non-zero code is a failure. The server message is shown, or the generic one when it
        // is blank.
        if (envelope.code != 0) {
            val msg = envelope.msg.ifBlank { getString(R.string.ui_load_failed) }
            AppToast.show(msg)
            return
        }
        // A room with no status counts as open. The first match in server order is entered.
        val target = envelope.data.orEmpty().firstOrNull { it.status == null || it.status == "open" }
        if (target != null) {
            RoomManager.enterRoom(requireContext(), target.roomId)
        } else {
            AppToast.show(getString(noRoomMsgRes))
        }
    } catch (e: CancellationException) {
        // Cancellation is passed on rather than shown as a load failure.
        throw e
    } catch (e: Exception) {
        AppToast.show(getString(R.string.ui_load_failed))
    } finally {
        // Cleared on every exit: success, early return, error or cancellation.
        loadingMore = false
    }
}
