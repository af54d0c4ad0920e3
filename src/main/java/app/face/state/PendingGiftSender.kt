/*
 * Loops for as long as its coroutine is active. Each pass asks the current session, if there is
 * one, to flush pending gift records and then waits up to 15 seconds.
 */
package app.face.state

import com.brinobex.voice.core.common.VoiceLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 循环处理私聊礼物待发记录，每轮之间最多等待 15 秒。
 */
class PendingGiftSender {

    suspend fun sendPendingLoop() {
        while (currentCoroutineContext().isActive) {
            try {
                AppSession.currentSession?.flushPendingGifts()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                VoiceLog.e("私聊礼物待发记录处理失败", "VoiceGift", e)
            }
            // awaitCancellation never returns normally, so this acts as a cancellable 15-second
            // pause.
            withTimeoutOrNull(15_000L) { awaitCancellation() }
        }
    }
}
