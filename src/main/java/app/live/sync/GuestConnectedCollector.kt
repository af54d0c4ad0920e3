package app.live.sync

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore

/**
 * 持续收集连麦嘉宾列表的变化，并交给 [handler] 处理。
 */
internal class GuestConnectedCollector(
    private val coGuestStore: CoGuestStore,
    private val handler: SeatListView,
) : suspend (CoroutineScope) -> Unit {
    /** The form SeatSyncCoroutine launches it in; the continuation slot is unused. */
    constructor(coGuestStore: CoGuestStore, handler: SeatListView, continuation: Continuation<*>?) : this(coGuestStore, handler)

    override suspend fun invoke(scope: CoroutineScope) = collect()

    /**
     * Suspends like the seat collector; same handler, but a different flag value.
     */
    suspend fun collect() {
        coGuestStore.coGuestState.connected.collect(ListCollector(handler, 1))
    }
}
