/*
 * Forwards each seat list the room's store emits to the default seat collector.
 */
package app.lantaren.pk

import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore

private suspend fun SeatListLoadJob(roomId: String) {
    SelsaRaStore.create(roomId).selsaRaState.seatList.collect { seatList ->
        SeatStateCollector.getDefaultCollector().updateSeatList(seatList)
    }
}
