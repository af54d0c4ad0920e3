package sync

import app.room.RoomManager
import app.room.RoomPollLoop
import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * The room's periodic tasks (the room poll loop: pending member actions and the self flags) for
 * the room RoomManager entered; they stop when the room is left.
 */
object RoomTaskSync {
    @JvmField var roomId: String? = null
    @JvmField var app: VoiceApplication? = null
    @JvmField var scope: CoroutineScope? = null

    /** Runs the room poll while [roomId] is the current room. */
    suspend fun load(roomId: String) {
        if (roomId != this.roomId || RoomManager.currentRoomId != roomId) return
        RoomPollLoop()
    }

    fun reset() {
        scope?.cancel()
        scope = null
        roomId = null
        app = null
    }
}
