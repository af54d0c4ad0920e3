package app.livekit.seat

import kotlinx.coroutines.CoroutineScope

class SeatListCoroutine(private val panel: LanriTorOperatePanel) {

    /**
     * Suspends for as long as the panel keeps collecting the seat list.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        panel.loadSeatList()
    }
}
