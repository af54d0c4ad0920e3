package hooks

import app.game.room.RoomActionLambda
import app.game.room.RoomGameLifecycle
import app.report.StatUtils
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

    /**
     * The running game is also StatUtils.roomSession, which the game's readers take (the text hit
     * check, the treasure and pay overlays, the seat sync); a barrage the user sends is handed to
     * the game's word-guessing check (StatUtils.sessionListener, RoomActionLambda.HIT_CHECK).
     */
    var current: RoomGameLifecycle?
        get() = RoomGameBridge.controller?.game
        set(value) {
            RoomGameBridge.controller = value?.let { RoomGameBridge.Controller(it) }
            StatUtils.roomSession = value
            StatUtils.sessionListener = RoomActionLambda.HIT_CHECK
        }
}
