package app.voice.send

import app.auction.PendingAuctionBid
import app.lantaren.pk.AuctionRoomManager

/**
 * The confirm of an auction gift bid (EffectController): submits [bid] only while the auction
 * session that opened the dialog ([sessionId]) is still the current one; AuctionRoomManager then
 * checks that the bid is [userId]'s, in the current room.
 */
class RecordSessionCheck(
    private val sessionId: Long,
    @Suppress("unused") private val userId: String,
    private val bid: PendingAuctionBid,
) : () -> Unit {
    override fun invoke() {
        if (AuctionRoomManager.sessionId != sessionId) return
        AuctionRoomManager.submitBid(bid)
    }
}
