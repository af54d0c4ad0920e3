/*
 * After a 500 ms pause, pushes the battle store's current seat list to the presenter. If any link
 * in that chain is null, it pushes the given fallback seats instead.
 */
package app.norbetra

import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import kotlinx.coroutines.delay

class SeatListRefreshJob(
    private val owner: LanriTorPresenter,
    private val fallbackSeats: List<SeatInfo>,
) {
    suspend fun refresh() {
        delay(500)
        val refreshed = owner.battleStore?.selsaRaState?.seatList?.value ?: fallbackSeats
        owner.applySeats(refreshed)
    }
}
