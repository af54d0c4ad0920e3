package app.live.sync

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore

/**
 * 持续收集麦位列表的变化，并交给 [handler] 处理。
 */
internal class SeatListCollector(
    private val seatStore: SelsaRaStore,
    private val handler: SeatListView,
) : suspend (CoroutineScope) -> Unit {
    /** The form SeatSyncCoroutine launches it in; the continuation slot is unused. */
    constructor(seatStore: SelsaRaStore, handler: SeatListView, continuation: Continuation<*>?) : this(seatStore, handler)

    override suspend fun invoke(scope: CoroutineScope) = collect()

    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    suspend fun collect() {
        seatStore.selsaRaState.seatList.collect(ListCollector(handler, 0))
    }
}
