package app.live.sync

import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore

/**
 * 持续收集麦位列表的变化，并交给 [handler] 处理。
 */
internal class SeatListCollector(
    private val seatStore: SelsaRaStore,
    private val handler: SeatListView,
) {
    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    suspend fun collect() {
        seatStore.selsaRaState.seatList.collect(ListCollector(handler, 0))
    }
}
