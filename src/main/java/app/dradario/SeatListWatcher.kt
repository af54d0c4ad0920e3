/*
 * Maps the room's seat list to seat index → user id and hands each distinct map to
 * RelativeManager.onSeatsChanged. collectLatest cancels a handler that is still running when a
 * newer map arrives.
 */
package app.dradario

import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class SeatListWatcher(private val roomId: String) {
    suspend fun run() {
        SelsaRaStore.create(roomId).selsaRaState.seatList
            .map { seats -> seats.associate { it.index to it.userInfo.userID } }
            .distinctUntilChanged()
            .collectLatest { seats ->
                RelativeManager.onSeatsChanged(seats)
            }
    }
}
