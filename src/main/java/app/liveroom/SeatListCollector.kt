package app.liveroom

import com.callanex.uikit.livekit.lantaren.view.bottommenu.BottomMenuView
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** Observes the bottom menu's seat list and updates the view whenever the mapped value changes. */
internal class SeatListCollector(private val view: BottomMenuView) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As BottomMenuSyncCoroutine launches it from Java, with the launch's continuation slot (unused). */
    constructor(view: BottomMenuView, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(view)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        // Maps to whether self holds a seat, so the icon refreshes only when that flips.
        view.selsaRaStore.selsaRaState.seatList.map { seatList -> seatList.any { it.userInfo.userID == view.selfId } }.distinctUntilChanged().collect {
            view.updateMicIcon()
        }
    }
}
