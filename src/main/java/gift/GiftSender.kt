/*
 * Tracks concurrent gift sends for a room and publishes a coin balance through coinState: each
 * successful send folds its coin amount into a running minimum, and once the last in-flight send
 * finishes with a pending refresh flagged, a balance reload is launched.
 */
package gift

import androidx.lifecycle.LifecycleCoroutineScope
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.SendGiftResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class GiftSender(val roomId: String) {
    var pendingCount = 0; var sequence = 0L
    var minCoin: Long? = null; var replayed = false
    private val coinFlow = MutableStateFlow<Long?>(null)
    val coinState: StateFlow<Long?> = coinFlow.asStateFlow()

    suspend fun emitLatestCoins(block: suspend () -> Long?) {
        // While sends are in flight, the refresh is deferred until the last one finishes.
        if (pendingCount > 0) { replayed = true; return }
        // Each send also bumps sequence, so a reload that a send overtakes sees number != sequence
        // and drops its stale value.
        val number = sequence + 1; sequence = number
        val coin = block()
        if (coin == null || number != sequence) return
        coinFlow.value = coin; replayed = false
    }

    suspend fun sendGiftWithRetry(
        scope: LifecycleCoroutineScope, block: suspend () -> Long?, send: suspend () -> Envelope<SendGiftResult>,
    ): Envelope<SendGiftResult> {
        sequence += 1
        if (pendingCount == 0) minCoin = null else replayed = true
        pendingCount += 1
        return try {
            val envelope = send()
            val result = envelope.data
            if (envelope.code == 0 && result != null) {
                if (result.replayed) replayed = true else {
                    // Minimum across overlapping sends, e.g. results 500 then 480 publish 480, and
                    // 480 then 500 keeps 480.
                    minCoin = minOf(minCoin ?: result.coinMinor, result.coinMinor)
                    coinFlow.value = minCoin
                }
            }
            envelope
        } finally {
            // Runs even when send throws, so pendingCount drops back.
            if (--pendingCount == 0 && replayed) {
                scope.launch { sendGiftFlushTask(block) }
            }
        }
    }

    companion object { var sharedInstance: GiftSender? = null }
}
