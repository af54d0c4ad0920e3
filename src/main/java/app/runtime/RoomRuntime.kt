package app.runtime

import app.room.RoomManager
import app.room.prepareHostSeat
import com.brinobex.voice.VoiceApplication

/**
 * Room steps the room screens run through one name: the host seat check asks the server for the
 * self user's host seat in the current room, and fails with the reason to show.
 */
object RoomRuntime {
    @JvmField
    var hostSeatCheck: (suspend (String) -> Unit)? = { roomId ->
        val app = RoomManager.appContext?.applicationContext as? VoiceApplication
            ?: throw IllegalStateException("房间已退出")
        prepareHostSeat(app, roomId)
    }
}
