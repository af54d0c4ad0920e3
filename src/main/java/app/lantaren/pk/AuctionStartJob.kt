package app.lantaren.pk

import com.brinobex.voice.core.network.AuctionSnapshot
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.RoomApi

/**
 * Returns the envelope unchanged, so callers check code and data.
 */
private suspend fun AuctionStartJob(roomApi: RoomApi, roomId: String): Envelope<AuctionSnapshot> {
    return roomApi.auctionStart(roomId)
}
