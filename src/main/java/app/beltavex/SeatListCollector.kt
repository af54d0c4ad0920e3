/*
 * Collects the seat list flow held by the owner's manager state and hands every emission to a
 * SeatInvitationCollector built with the value 2. Being a suspend function of CoroutineScope, an
 * instance can be given directly to a coroutine launch, where invoke just delegates to
 * collectSeats.
 */
package app.beltavex

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class SeatListCollector(
    private val owner: LiveRoomController,
) : suspend (CoroutineScope) -> Unit {
    /** The launch block SeatStateSync starts (the continuation argument is unused). */
    constructor(owner: LiveRoomController, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(owner)

    override suspend fun invoke(scope: CoroutineScope) = collectSeats()

    suspend fun collectSeats() {
        // GuestInviteesCollector uses the same collector type, differing only in passing 1 instead
        // of 2.
        owner.lantaRenManagerHolder.selsaRaState.seatList.collect(SeatInvitationCollector(owner, 2))
    }
}
