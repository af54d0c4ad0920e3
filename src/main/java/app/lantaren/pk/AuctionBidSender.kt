/*
 * Places one pending auction bid and reports the outcome. send() calls the room API with the bid's
 * gift, count, idempotency key and round, then passes the result to CallbackDispatcher's cache. It
 * shows feedback only if the session, user and room still match the bid. The finally block clears
 * the dispatcher entry on every exit path.
 */
package app.lantaren.pk

import android.content.Context
import app.dispatch2.CallbackDispatcher
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.AuctionBidRequest
import app.auction.PendingAuctionBid
import app.dradario.ObvaRiaSync
import kotlin.coroutines.cancellation.CancellationException

class AuctionBidSender(
    private val context: Context,
    private val bid: PendingAuctionBid,
    private val callbackDispatcher: CallbackDispatcher,
    private val roundId: Long
) {
    suspend fun send() {
        try {
            // The trailing arguments target the bid's own room and account, not the current ones.
            val response = AuctionRoomManager.getRoomApi(context)
                .auctionBid(
                    bid.roomId,
                    AuctionBidRequest(bid.giftId, bid.count, bid.idempotencyKey, 2, bid.roundId),
                    bid.accountId
                )
            val payload = response.data
            val receipt = payload?.giftReceipt
            // A bid counts as settled only with code 0 and a gift receipt; for example, code 0
            // with no receipt is unsettled, and removeCache then gets false because 0 is outside
            // 20000..79999.
            val settled = response.code == 0 && receipt != null
            callbackDispatcher.removeCache(bid, if (settled) true else response.code in 20000..79999)
            // If the round, user or room changed while the request ran, the cache is still updated
            // but no snapshot or toast is applied.
            if (roundId != AuctionRoomManager.sessionId || AuctionRoomManager.getCurrentUserId() != bid.accountId || AuctionRoomManager.roomId != bid.roomId) return
            if (settled && receipt != null) {
                // The payload is non-null here because a receipt was read from it.
                payload?.let(AuctionRoomManager::applySnapshot)
                ObvaRiaSync.startReport(context, bid.roomId)
                AppToast.show(if (receipt.replayed) "已恢复上次出价结果" else "出价成功")
            } else AppToast.show(response.msg.takeIf { it.isNotBlank() } ?: "结果暂未确认，请重试恢复")
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being reported as a network
            // failure.
            throw e
        } catch (_: Exception) {
            // Unlike the success path, this check skips the room comparison.
            if (roundId != AuctionRoomManager.sessionId || AuctionRoomManager.getCurrentUserId() != bid.accountId) return
            AppToast.show("出价结果暂未确认，再次点击可恢复结果")
        } finally {
            // Runs after early returns, cancellation and failures alike.
            callbackDispatcher.clearIfMatches(bid)
        }
    }
}
