package app.auction.queue

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The launch block EffectController starts with the companion queue dialog: the queue reloads
 * whenever the room's seated users change (AuctionQueuePresenter.syncSeatState).
 */
class SeatStateSyncCoroutine(
    private val presenter: AuctionQueuePresenter,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = presenter.syncSeatState()
}
