package app.room

import android.content.Context
import app.room.RoomManager.applySelfFlags
import app.room.RoomManager.configVersion
import app.room.RoomManager.currentRoomId
import app.room.RoomManager.getRoomApi
import app.room.RoomManager.selfUserId
import app.room.RoomManager.unwrapData

/**
 * 获取当前用户在房间内的自身标志
 */
internal suspend fun fetchSelfFlags(appContext: Context, roomId: String, forceRefresh: Boolean) {
    // 带版本校验：请求返回时若房间已变、本人已变或被新调用覆盖，丢弃结果
    val gen = ++configVersion
    // Captured before the request so a user switch during it is detected.
    val selfBefore = selfUserId
    val data = runCatching {
        unwrapData(getRoomApi(appContext).selfFlags(roomId))
    }.getOrNull() ?: return
    if (currentRoomId != roomId || selfUserId != selfBefore || gen != configVersion) return
    applySelfFlags(roomId, data, forceRefresh)
}
