package roomlist

import logging.Logger2

/** The room list's log, under the manager's name. */
object RoomListManager {
    @JvmField val logger = Logger2("KitFeatures", "RoomListManager")
}
