package share

import app.room.RoomManager

/** What the share page shares: the room the user is in (null outside a room). */
object ShareInfo {
    @JvmStatic
    val link: String?
        get() = RoomManager.currentRoomId
}
