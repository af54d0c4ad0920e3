package app.auction.store

import app.auction.AuctionBidStore
import app.auction.PendingAuctionBid
import app.lantaren.pk.AuctionRequestResult
import com.brinobex.voice.core.network.AuctionBidRequest
import com.brinobex.voice.core.network.RoomApi
import kotlinx.coroutines.CancellationException

/**
 * The auction bid waiting for the server's confirmation, one per account and room, kept in the
 * bid recovery preferences so that an unconfirmed bid can be recovered after a crash or a lost
 * answer.
 */
class PendingBidStore(@JvmField val repository: AuctionBidStore) {

    /** The waiting bid of [accountId] in [roomId], if any. */
    fun peek(accountId: String, roomId: String): PendingAuctionBid? = repository.loadBid(accountId, roomId)

    /**
     * Keeps [bid] as the waiting one and gives it back to be sent; while another bid of the same
     * account and room waits, nothing is kept and null is returned.
     */
    @Synchronized
    fun save(bid: PendingAuctionBid): PendingAuctionBid? {
        val waiting = peek(bid.accountId, bid.roomId)
        if (waiting != null && waiting.idempotencyKey != bid.idempotencyKey) return null
        val key = AuctionBidStore.sha256Key(bid.accountId, bid.roomId)
        repository.prefs.edit().putString(key, repository.bidAdapter.toJson(bid)).apply()
        return bid
    }

    /**
     * Sends [bid] to the server (under its account) and sorts the answer as AuctionBidSender does:
     * a receipt is Success, a code in 20000..79999 a business refusal, any other answer still
     * pending, a failed send retryable; a bid without room or gift is not sent.
     */
    suspend fun dispatch(api: RoomApi, bid: PendingAuctionBid): AuctionRequestResult {
        if (bid.roomId.isBlank() || bid.giftId.isBlank()) return AuctionRequestResult.Preflight
        return try {
            val response = api.auctionBid(
                bid.roomId,
                AuctionBidRequest(bid.giftId, bid.count, bid.idempotencyKey, 2, bid.roundId),
                bid.accountId,
            )
            when {
                response.code == 0 && response.data?.giftReceipt != null -> AuctionRequestResult.Success(response.data)
                response.code in 20000..79999 -> AuctionRequestResult.Business(response.code, response.msg)
                else -> AuctionRequestResult.Pending(AuctionRequestResult.Response(response.code, response.msg))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AuctionRequestResult.RetryPending
        }
    }

    /** Drops [bid] once it is settled; false when another bid (or none) waits. */
    @Synchronized
    fun delete(bid: PendingAuctionBid): Boolean {
        val waiting = runCatching { peek(bid.accountId, bid.roomId) }.getOrNull() ?: return false
        if (waiting.idempotencyKey != bid.idempotencyKey) return false
        repository.prefs.edit().remove(AuctionBidStore.sha256Key(bid.accountId, bid.roomId)).apply()
        return true
    }
}
