/*
 * Collects the room's seat list from a newly created store into the shared seat-owner collector.
 */
package app.lantaren.pk

import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore

private suspend fun SeatListWatcher(roomId: String) {
    val seatState: SelsaRaStore = SelsaRaStore.create(roomId)
    seatState.selsaRaState.seatList.collect(SeatStateCollector.seatOwnerCollector)
}
