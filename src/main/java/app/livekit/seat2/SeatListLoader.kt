package app.livekit.seat2

import flows.MappedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Watches the seat list and hands each distinct mapped value to [SeatListChangeHandler].
 */
class SeatListLoader(private val overlay: AudienceOverlay) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val seatList = overlay.selsaRaState.seatList
        // Equal consecutive values are skipped, and a new value cancels any handler call still
        // running for the previous one.
        MappedFlow(seatList, 1).distinctUntilChanged().collectLatest(SeatListChangeHandler(overlay))
    }
}
