/*
 * Feeds the room's seat list into SeatListCollector and never returns normally; it ends only on
 * cancellation or failure.
 */
package app.room

import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.seatListLoader(roomId: String): Nothing {
    SelsaRaStore.create(roomId)
        .selsaRaState
        .seatList
        .collect(SeatListCollector(roomId))
}
