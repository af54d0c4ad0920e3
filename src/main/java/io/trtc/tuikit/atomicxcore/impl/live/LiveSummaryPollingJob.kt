/*
 * Requests the store's live statistics on the main thread every second, after a first one-second
 * wait, until its coroutine is cancelled.
 */
package io.trtc.tuikit.atomicxcore.impl.live

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class LiveSummaryPollingJob(private val store: LiveSummaryStoreImpl) {
    suspend fun run() {
        delay(1000)
        while (true) {
            withContext(Dispatchers.Main) {
                store.liveListManager.getLiveStatistics(store.liveId, LiveStatisticsCallbackImpl(store))
            }
            delay(1000)
        }
    }
}
