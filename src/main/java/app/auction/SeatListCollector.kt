package app.auction

import app.dispatch.tasks.TaggedCollector
import app.inbox.SkinFlowCollector
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import kotlinx.coroutines.flow.distinctUntilChanged

class SeatListCollector(private val manager: AuctionQueueManager) {
    suspend fun collect() {
        val seatList = SelsaRaStore.create(manager.roomId).selsaRaState.seatList
        // Consecutive equal values are dropped before TaggedCollector receives them.
        SkinFlowCollector(seatList, 2).distinctUntilChanged()
            .collect(TaggedCollector(23, manager))
    }
}
