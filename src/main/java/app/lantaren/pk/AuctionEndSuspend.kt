/*
 * Ends an auction round by calling auctionEnd for the given room with the snapshot's roundId, and
 * returns the API result untyped.
 */
package app.lantaren.pk

import com.brinobex.voice.core.network.AuctionEndRequest
import com.brinobex.voice.core.network.AuctionSnapshot
import com.brinobex.voice.core.network.RoomApi

/** 结束拍卖回合：kind 0=流拍（FLOPPED），其他=成交（SETTLED）。 */
class AuctionEndSuspend(private val kind: Int, private val snapshot: AuctionSnapshot) : suspend (RoomApi, String) -> Any? {
    override suspend fun invoke(api: RoomApi, roomKey: String): Any? =
        api.auctionEnd(
            roomId = roomKey,
            body = AuctionEndRequest(reason = if (kind == 0) "FLOPPED" else "SETTLED", roundId = snapshot.roundId),
        )
}
