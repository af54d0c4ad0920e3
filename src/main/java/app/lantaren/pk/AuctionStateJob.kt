package app.lantaren.pk

import kotlinx.coroutines.CoroutineScope

/**
 * The launch block of an auction IM event: refetches the snapshot of auction session [sessionId]
 * and, for a flop or settlement, tags the ended round and shows its result.
 */
class AuctionStateJob(
    private val sessionId: Long,
    private val reason: String,
    private val roundId: String?,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = AuctionStateJob(sessionId, reason, roundId)
}

private suspend fun AuctionStateJob(sessionId: Long, reason: String, roundId: String?) {
    if (sessionId != AuctionRoomManager.sessionId) return
    val previousSnapshot = AuctionRoomManager.snapshot
    AuctionRoomManager.fetchAuctionSnapshot()
    // This is rechecked because the session can change while the fetch suspends.
    if (sessionId != AuctionRoomManager.sessionId) return
    if (reason == "FLOPPED" || reason == "SETTLED") {
        val currentSnapshot = AuctionRoomManager.snapshot
        // endedReason is tagged only when the phase is idle and the prior round was absent or
        // matches roundId.
        if (currentSnapshot?.phase == "IDLE" && (previousSnapshot?.roundId == null || previousSnapshot?.roundId == roundId)) {
            AuctionRoomManager.snapshot = AuctionRoomManager.snapshot?.copy(endedReason = reason)
            AuctionRoomManager.refreshHud()
        }
        AuctionRoomManager.showAuctionResultPopup(reason, roundId, previousSnapshot)
    }
}
