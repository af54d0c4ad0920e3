package app.config

/**
 * Values the room screens fall back on when the entered room leaves them out.
 */
object RoomDefaults {
    /** A room whose type the server leaves out counts as an ordinary room, not a "recommend" one. */
    const val defaultRoomType = "normal"

    /** The mode sheet opens with the heartbeat mode selected (false selects the friends mode). */
    const val defaultRoomMode = true
}
