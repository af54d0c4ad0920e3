/*
 * Runs rejectAllSeatApplies, the room API leave call and retryPendingLeaves for one room, in that
 * order.
 */
package app.room

import android.content.Context
import app.room.RoomManager.getRoomApi
import app.room.RoomManager.rejectAllSeatApplies
import app.room.RoomManager.retryPendingLeaves
import com.brinobex.voice.core.common.VoiceLog

internal suspend fun leaveRoom(context: Context, roomId: String) {
    rejectAllSeatApplies(context, roomId)
    // leave 记账失败只记日志，不阻断后续补发
    runCatching { getRoomApi(context).leave(roomId) }
        .onFailure { VoiceLog.e("房主保留离房 leave 记账失败 roomId=$roomId", "LantaRen", it) }
    // Still reached when leave throws, because runCatching logs that failure and continues.
    retryPendingLeaves()
}
