package ui.home

import android.content.Context
import app.room.RoomManager
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import kotlinx.coroutines.launch

/**
 * Takes the user from a home room card into the room: a closed room of their own is opened again
 * first, then the room is entered.
 */
object UpstreamRoomBridge {
    @JvmStatic
    fun syncToRoom(context: Context, roomId: String, name: String?, flags: Int, closed: Boolean) {
        if (roomId.isBlank()) return
        if (!closed) {
            RoomManager.openRoom(context, roomId, null)
            return
        }
        val app = context.applicationContext as VoiceApplication
        RoomManager.scope.launch {
            val envelope = runCatching { app.container.roomApi.reopenRoom(roomId) }.getOrNull()
            if (envelope == null || envelope.code != 0) {
                AppToast.show(envelope?.msg?.takeIf { it.isNotBlank() } ?: "房间开启失败，请稍后再试")
                return@launch
            }
            RoomManager.enterRoomSafely(context, roomId)
        }
    }
}
