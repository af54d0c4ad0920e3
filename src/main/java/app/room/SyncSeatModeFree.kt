/*
 * Pushes the free seat mode flag for a room to the server. Errors are caught and logged, so
 * callers see no exception.
 */
package app.room

import android.content.Context
import app.room.RoomManager.getRoomApi
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.SeatModeRequest

/**
 * 同步自由上麦设置
 */
internal suspend fun syncSeatModeFree(context: Context, roomId: String, seatModeFree: Boolean) {
    runCatching {
        getRoomApi(context).updateSeatMode(roomId, SeatModeRequest(seatModeFree))
    }.onFailure { err ->
        VoiceLog.e("同步自由上麦设置失败 roomId=$roomId", "LantaRen", err)
    }
}
