/*
 * Feeds every update of this room's seat list to the shared auction seat collector.
 */
package app.lantaren.pk

import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore

class SeatListWaiter(private val roomId: String) {
    suspend fun run() {
        SelsaRaStore.create(roomId).selsaRaState.seatList.collect(SeatStateCollector.auctionSeatCollector)
    }
}
