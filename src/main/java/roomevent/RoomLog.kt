package roomevent

import logging.Logger2

/** The log of the room events. */
object RoomLog {
    @JvmField
    val logger = Logger2("KitComponent", "RoomEvent")
}
