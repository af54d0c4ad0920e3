package io.trtc.tuikit.atomicxcore.impl.live

import kotlinx.coroutines.CoroutineScope

// Advances the live summary's total duration by one second, saturating at Long.MAX_VALUE
class TotalDurationTicker(private val store: LiveSummaryStoreImpl) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val current = store.summaryFlow.value
        // Each tick adds 1000. Values above Long.MAX_VALUE - 1000 are set to Long.MAX_VALUE
        // instead of wrapping negative.
        val duration = if (current.totalDuration <= Long.MAX_VALUE - 1000L) {
            current.totalDuration + 1000L
        } else {
            Long.MAX_VALUE
        }
        store.summaryFlow.value = current.copy(totalDuration = duration)
    }
}
