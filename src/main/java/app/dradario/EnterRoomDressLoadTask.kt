/*
 * Loads seat wearing on room entry, then syncs the user's own vehicle, logging any failure.
 */
package app.dradario

import android.content.Context
import com.brinobex.voice.core.common.VoiceLog

/**
 * Loads seat wearing and vehicle after entering a room.
 */
internal class EnterRoomDressLoadTask(
    private val requestTime: Long,
    private val context: Context,
    private val roomId: String,
) {
    suspend fun run() {
        runCatching {
            refreshSeatWearing(context, roomId)
            // The qualified name reads the package-level roomId that the field shadows; the
            // vehicle sync is skipped if the epoch or room changed during the refresh.
            if (roomEpoch != requestTime || app.dradario.roomId != roomId) return@runCatching
            syncSelfVehicle(context, requestTime)
        }.onFailure {
            VoiceLog.e("进房装扮加载失败", "SeatDress", it)
        }
    }
}
