package app.lantaren.pk

import com.brinobex.voice.core.network.AuctionEndRequest
import com.brinobex.voice.core.network.AuctionSnapshot
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.RoomApi
import kotlin.coroutines.Continuation

/**
 * The host's end of an auction round as DateFormHost hands it to AuctionRoomManager.dispatchAction:
 * kind 0 flops the round, any other kind settles it, for the round of [snapshot] (as the host
 * panel's result dialog ends it).
 */
class CueEntry(
    private val snapshot: AuctionSnapshot,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (RoomApi, String) -> Envelope<AuctionSnapshot> {
    override suspend fun invoke(api: RoomApi, roomId: String): Envelope<AuctionSnapshot> =
        api.auctionEnd(roomId, AuctionEndRequest(if (kind == 0) "FLOPPED" else "SETTLED", snapshot.roundId))
}
