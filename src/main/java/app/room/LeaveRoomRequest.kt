package app.room

import android.content.Context

internal suspend fun leaveRoomRequest(context: Context, roomId: String) {
    val envelope = RoomManager.getRoomApi(context).leave(roomId)
    // Codes that count as having left the room
    if (envelope.code !in setOf(0, 20010, 20030)) {
        val message = envelope.msg.ifBlank { "退出原房间失败，请重试" }
        // Any code outside the accepted set throws, with fallback text if the server message is
        // blank.
        throw LiveRoomException(message, 0)
    }
}
