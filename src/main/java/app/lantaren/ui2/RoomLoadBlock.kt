package app.lantaren.ui2

import app.room.RoomManager

/**
 * The leave prompt's follow step (RoomManagePanel kind 2): follows the owner of room [roomId]
 * through RoomManager, which throws with the message to show when the room changed or the
 * request failed. [completion] is the launching continuation slot the callers pass (null).
 */
class RoomLoadBlock(val roomId: String?, @Suppress("UNUSED_PARAMETER") completion: Any?) {
    suspend operator fun invoke() {
        RoomManager.followOwner(roomId ?: throw IllegalStateException("房间已退出"))
    }
}
