/*
 * Redraws the seat picker without a title each time the room's seat list emits.
 */
package app.lantaren.pk

import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore

internal suspend fun HeartbeatManager.SeatListCollector(room: String) {
        SelsaRaStore.create(room).selsaRaState.seatList.collect {
            refreshSeatPicker(title = null)
        }
    }
