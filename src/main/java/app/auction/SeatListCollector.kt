/*
 * Collects the room's seat list from SelsaRaStore through SkinFlowCollector, skips consecutive
 * equal values, and hands each change to a TaggedCollector bound to the manager. It implements the
 * suspend CoroutineScope function type so it can be launched as a coroutine body, and the scope
 * argument is ignored.
 */
package app.auction

import app.dispatch.tasks.TaggedCollector
import app.inbox.SkinFlowCollector
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import kotlinx.coroutines.flow.distinctUntilChanged

class SeatListCollector(private val manager: AuctionQueueManager) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As RoomTaskLambda kind 5 launches it from Java, with the launch's continuation slot (unused). */
    constructor(manager: AuctionQueueManager, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(manager)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = collect()

    suspend fun collect() {
        val seatList = SelsaRaStore.create(manager.roomId).selsaRaState.seatList
        SkinFlowCollector(seatList, 2).distinctUntilChanged()
            .collect(TaggedCollector(23, manager))
    }
}
