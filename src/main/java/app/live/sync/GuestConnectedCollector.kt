package app.live.sync

import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore

/**
 * 持续收集连麦嘉宾列表的变化，并交给 [handler] 处理。
 */
internal class GuestConnectedCollector(
    private val coGuestStore: CoGuestStore,
    private val handler: SeatListView,
) {
    /**
     * Suspends like the seat collector; same handler, but a different flag value.
     */
    suspend fun collect() {
        coGuestStore.coGuestState.connected.collect(ListCollector(handler, 1))
    }
}
