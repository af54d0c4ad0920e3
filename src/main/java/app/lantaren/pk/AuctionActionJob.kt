/*
 * Runs one auction action through the room API and folds the reply into AuctionRoomManager's
 * shared state. Replies that arrive after the session or room changed are dropped. A successful
 * flop or settle action then opens the result popup for the round held before the call.
 */
package app.lantaren.pk

import android.content.Context
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.AuctionSnapshot
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.RoomApi
import kotlin.coroutines.cancellation.CancellationException

private suspend fun AuctionActionJob(
    call: suspend RoomApi.(String) -> Envelope<AuctionSnapshot>,
    context: Context,
    roomId: String,
    token: Long,
    endedPhase: String
) {
    // Captured before the call so the popup still gets the pre-action round after the reply is
    // applied.
    val previousSnapshot = AuctionRoomManager.snapshot
    val previousRoundId = AuctionRoomManager.snapshot?.roundId
    try {
        val response = AuctionRoomManager.getRoomApi(context).call(roomId)
        if (token != AuctionRoomManager.sessionId || roomId != AuctionRoomManager.roomId) {
            return
        }
        if (response.code != 0) {
            AppToast.show(if (response.msg.isBlank()) "操作失败" else response.msg)
        }
        response.data?.let {
            AuctionRoomManager.applySnapshot(it)
        }
        if (response.code == 0 && (endedPhase == "FLOPPED" || endedPhase == "SETTLED")) {
            val endedData = response.data
            val endedReason = endedData?.endedReason
            // The server's endedReason wins, and the requested phase is the fallback.
            val reason = if (endedReason == null) endedPhase else endedReason
            AuctionRoomManager.showAuctionResultPopup(
                reason,
                previousRoundId,
                previousSnapshot
            )
        }
    } catch (error: Throwable) {
        // Cancellation is rethrown so the coroutine still stops; other failures only log and
        // toast.
        if (error is CancellationException) throw error
        VoiceLog.e("拍卖操作失败", "Auction", error)
        AppToast.show("拍卖操作失败，请重试")
    }
}
