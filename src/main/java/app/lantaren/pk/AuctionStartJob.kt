/*
 * Adapts the room API's auction start request to a suspend (RoomApi, String) function type, so it
 * can be passed wherever an auction action call of that shape is expected.
 */
package app.lantaren.pk

import com.brinobex.voice.core.network.AuctionSnapshot
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.RoomApi
import kotlin.coroutines.Continuation

private suspend fun auctionStart(roomApi: RoomApi, roomId: String): Envelope<AuctionSnapshot> {
    return roomApi.auctionStart(roomId)
}

/** The start request as AuctionRoomManager.dispatchAction takes it (AuctionAction kind 9). */
class AuctionStartJob(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (RoomApi, String) -> Envelope<AuctionSnapshot> {
    /**
     * Both constructor arguments are ignored, and each invoke issues a fresh request.
     */
    override suspend fun invoke(roomApi: RoomApi, roomId: String): Envelope<AuctionSnapshot> = auctionStart(roomApi, roomId)
}
