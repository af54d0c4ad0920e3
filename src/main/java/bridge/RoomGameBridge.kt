package bridge

import app.game.room.RoomGameLifecycle
import com.brinobex.voice.core.network.LiveEnterDto

/**
 * What links the voice room to its game: the room the game runs in and the game's controller,
 * which RoomManager stops when the room is left or switched.
 */
object RoomGameBridge {
    @JvmField
    @Volatile
    var room: LiveEnterDto? = null

    @JvmField
    @Volatile
    var controller: Controller? = null

    /** The running game of the room; stopping it releases the game. */
    class Controller(@JvmField val game: RoomGameLifecycle) {
        fun stop() = game.release()
    }
}
