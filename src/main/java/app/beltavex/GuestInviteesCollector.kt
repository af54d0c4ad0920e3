/*
 * Collects the co-guest invitee flow from the owner's seat state observer and hands every emission
 * to a SeatInvitationCollector built with the value 1. Being a suspend function of CoroutineScope,
 * an instance can be given directly to a coroutine launch, where invoke just delegates to
 * collectInvitees.
 */
package app.beltavex

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class GuestInviteesCollector(
    private val owner: LiveRoomController,
) : suspend (CoroutineScope) -> Unit {
    /** The launch block SeatStateSync starts (the continuation argument is unused). */
    constructor(owner: LiveRoomController, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(owner)

    override suspend fun invoke(scope: CoroutineScope) = collectInvitees()

    suspend fun collectInvitees() {
        // SeatListCollector uses the same collector type, differing only in passing 2 instead of
        // 1.
        owner.seatStateObserver.coGuestState.invitees.collect(SeatInvitationCollector(owner, 1))
    }
}
