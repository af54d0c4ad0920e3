package app.state

import app.game.room.RoomGameLifecycle
import app.report.StatUtils

/** The room game session of the room on screen, if one is running. */
object RoomSessionState {
    @JvmStatic
    val current: RoomGameLifecycle? get() = StatUtils.roomSession
}
