package app.liveroom

import com.callanex.uikit.livekit.lantaren.view.bottommenu.BottomMenuView

/** Observes the bottom menu's seat list and shows the local user's mic on the bar at each change. */
internal class SeatListCollector(private val view: BottomMenuView) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As BottomMenuSyncCoroutine launches it from Java, with the launch's continuation slot (unused). */
    constructor(view: BottomMenuView, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(view)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        // Each seat list shows the local user's seat on the mic button (its microphone status, and whether the host lets
        // it open), or none: MicStatusCollector's seat-list kind.
        view.selsaRaStore.selsaRaState.seatList.collect(MicStatusCollector(view, 1))
    }
}
