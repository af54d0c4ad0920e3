/*
 * Joins or leaves the auction queue depending on whether the given queue state marks the user as
 * queued, then renders the queue the server returns. Failures throw with the server message or a
 * fallback. It implements the suspend () -> Unit type, so it can be passed as a launchSafely
 * block.
 */
package app.auction

import com.brinobex.voice.core.network.AuctionQueueDto

class AuctionQueueToggler(private val dto: AuctionQueueDto, private val manager: AuctionQueueManager) : suspend () -> Unit {
    /** As Java hands it to AuctionQueueManager.launchSafely (RoomActionCallback kind 8), with the continuation slot (unused). */
    constructor(
        dto: AuctionQueueDto, manager: AuctionQueueManager,
        @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    ) : this(dto, manager)

    /** The guarded block: the join/leave toggle. */
    override suspend fun invoke() = toggle()

    suspend fun toggle() {
        // The choice uses the dto captured at construction, not a fresh fetch.
        val response = if (dto.queued) {
            manager.getRoomApi().leaveAuctionQueue(manager.roomId)
        } else {
            manager.getRoomApi().joinAuctionQueue(manager.roomId)
        }
        val queue = response.data
        if (response.code == 0 && queue != null) {
            manager.applyQueue(queue)
        } else {
            throw IllegalStateException(response.msg.ifBlank { "排队操作失败" })
        }
    }
}
