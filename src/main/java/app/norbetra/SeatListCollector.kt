/*
 * Collects the seat list from the host's battle store, feeding each emission to a
 * LiveStateCollector created with mode 3.
 */
package app.norbetra

import kotlinx.coroutines.CoroutineScope

internal class SeatListCollector(
    private val host: LanriTorPresenter,
) : suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null store, state or seat list ends this coroutine without collecting anything.
        val store = host.battleStore ?: return
        val selsaRaState = store.selsaRaState ?: return
        val seatList = selsaRaState.seatList ?: return
        seatList.collect(
            LiveStateCollector(
                host = host,
                mode = 3
            )
        )
    }
}
