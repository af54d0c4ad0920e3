/*
 * Waits 300 ms, then refreshes the room's seat wearing once, logging any failure.
 */
package app.dradario

import android.content.Context
import com.brinobex.voice.core.common.VoiceLog
import kotlinx.coroutines.delay

/**
 * Refreshes seat wearing after a short delay.
 */
internal class SeatDressRefreshTask(
    private val context: Context,
    private val roomId: String,
) {
    suspend fun run() {
        delay(300L)
        runCatching {
            refreshSeatWearing(context, roomId)
        }.onFailure {
            VoiceLog.e("装扮麦位刷新失败", "SeatDress", it)
        }
    }
}
