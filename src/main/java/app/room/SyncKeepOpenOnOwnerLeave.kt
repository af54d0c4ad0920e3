/*
 * Sends the keep-open-on-owner-leave setting to the room API. Any failure is logged with the room
 * id and never reaches the caller.
 */
package app.room

import android.content.Context
import app.room.RoomManager.getRoomApi
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.KeepOpenOnOwnerLeaveRequest

/**
 * 同步「房主离开不关闭」设置
 */
internal suspend fun syncKeepOpenOnOwnerLeave(appContext: Context, roomId: String, keepOpen: Boolean) {
    runCatching {
        getRoomApi(appContext).updateKeepOpenOnOwnerLeave(roomId, KeepOpenOnOwnerLeaveRequest(keepOpen))
    }.onFailure {
        VoiceLog.e("同步「房主离开不关闭」设置失败 roomId=$roomId", "LantaRen", it)
    }
}
