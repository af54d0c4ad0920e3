/*
 * Waits 200 ms, then fetches the room's guest queue. Its item count is written through
 * CompanionState.setSelectedSeat only when the session is unchanged and the code is 0, and other
 * errors are logged.
 */
package app.lantaren.pk

import android.content.Context
import app.auction.queue.SessionHandle
import app.callbacks2.CompanionState
import com.brinobex.voice.core.common.VoiceLog
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

/** 稍等片刻后拉取嘉宾队列，会话未变时刷新排队人数。 */
private suspend fun CompanionQueueRefresh(context: Context, roomId: String, expectedSession: SessionHandle) {
    delay(200L)
    try {
        val api = CompanionHallManager.getRoomApi(context)
        val env = api.companionGuestQueue(roomId)
        // 仅当仍是发起请求时的会话且返回成功时才写回。
        if (CompanionHallManager.sessionState === expectedSession && env.code == 0) {
            val data = env.data
            if (data != null) {
                CompanionState.setSelectedSeat(data.items.size, roomId)
            }
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops instead of being logged as a failure.
        throw e
    } catch (e: Exception) {
        VoiceLog.e("嘉宾队列人数刷新失败", "CompanionHall", e)
    }
}
