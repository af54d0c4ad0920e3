package app.livekit.seat

import kotlinx.coroutines.CoroutineScope

class SeatListCoroutine(private val panel: LanriTorOperatePanel) : suspend (CoroutineScope) -> Unit {
    /** As LaunchSeatJobsCoroutine launches it from Java, with the launch's continuation slot (unused). */
    constructor(panel: LanriTorOperatePanel, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(panel)

    /**
     * Suspends for as long as the panel keeps collecting the seat list.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        panel.loadSeatList()
    }
}
