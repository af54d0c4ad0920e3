/*
 * Asks the room API to reopen a room and enters it on success. A non-zero code shows the server
 * message, or a fixed fallback text if that message is blank. Any other exception shows
 * ui_load_failed. CancellationException is rethrown so coroutine cancellation still propagates.
 */
package app.profile

import app.room.RoomManager
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.RoomView
import java.util.concurrent.CancellationException

class ReopenRoomJob(
    private val application: VoiceApplication,
    private val roomView: RoomView,
    private val fragment: MyRoomsFragment,
) {
    suspend fun run() {
        try {
            val envelope = application.container.roomApi.reopenRoom(roomView.roomId)
            // Covers failures while entering the room, such as requireContext throwing when the
            // fragment is no longer attached.
            try {
                if (envelope.code != 0) {
                    AppToast.show(if (envelope.msg.isBlank()) "\u91cd\u65b0\u6253\u5f00\u5931\u8d25" else envelope.msg)
                    return
                }
                RoomManager.enterRoom(fragment.requireContext(), roomView.roomId, true)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppToast.show(R.string.ui_load_failed)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppToast.show(R.string.ui_load_failed)
        }
    }
}
