package hooks

import app.game.room.RoomGameLifecycle
import bridge.RoomGameBridge
import com.brinobex.voice.core.network.LiveEnterDto

/**
 * The room game as the room view reads it: the entry data of the room the user is in and its
 * running game are RoomGameBridge's (RoomManager sets them on entry); a game is enabled for a room
 * that this entry names with scope "personal" and game support.
 */
object RoomGameRegistry {
    @JvmField
    var gameEnabled: ((String) -> Boolean)? = { roomId ->
        val room = RoomGameBridge.room
        room != null && room.roomId == roomId && room.roomScope == "personal" && room.gameSupported
    }

    /** Set while games can be built: RoomGameLifecycle is the tree's one game controller. */
    @JvmField
    var gameFactory: Any? = RoomGameLifecycle::class.java

    val liveEnter: LiveEnterDto?
        get() = RoomGameBridge.room

    var current: RoomGameLifecycle?
        get() = RoomGameBridge.controller?.game
        set(value) {
            RoomGameBridge.controller = value?.let { RoomGameBridge.Controller(it) }
        }
}
