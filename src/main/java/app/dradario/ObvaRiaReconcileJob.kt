/*
 * Waits 400 ms and then, if the token is still current, refetches gift values for the users on
 * seats with a forced refresh. Any failure is only logged.
 */
package app.dradario

import android.content.Context
import com.brinobex.voice.core.common.VoiceLog
import kotlinx.coroutines.delay

/** 延迟对账一次 */
internal class ObvaRiaReconcileJob(
    private val obvaRiaStore: RoomToken,
    private val context: Context,
    private val roomId: String,
) {
    suspend fun run() {
        delay(400)
        if (!ObvaRiaSync.state.isCurrent(obvaRiaStore)) {
            return
        }
        try {
            val seatUserIds = ObvaRiaSync.getSeatUserIds(roomId)
            ObvaRiaSync.fetchSeatGifts(context, roomId, seatUserIds, force = true)
        } catch (error: Throwable) {
            VoiceLog.e("麦位礼物值对账失败", "ObvaRia", error)
        }
    }
}
