/*
 * Collects one room's seat list from the SelsaRa store and forwards each emission to the owner;
 * its Nothing return type means it ends only by throwing, such as on cancellation.
 */
package app.tornerix

import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import kotlinx.coroutines.CoroutineScope

class SelsaRaCollector(
    private val roomId: String,
    private val owner: RoomSession,
) : suspend (CoroutineScope) -> Nothing {
    override suspend fun invoke(scope: CoroutineScope): Nothing {
        SelsaRaStore.create(roomId).selsaRaState.seatList.collect { seatList -> owner.onSeatListChanged(seatList) }
    }
}
