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

/**
 * The self-flags fetch as the launchable block its callers build (the room roles event, a
 * reconnect); the first argument is the unused continuation slot of that form.
 */
class FetchSelfFlags(
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val appContext: Context,
    private val roomId: String,
    private val forceRefresh: Boolean
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = fetchSelfFlags(appContext, roomId, forceRefresh)
}
