package manager

import room.session.RoomSession

/** The voice room session kept alive while its room is minimized to the mini window. */
object VoiceRoomManager {
    @JvmField
    var minimizedInstance: RoomSession? = null
}
