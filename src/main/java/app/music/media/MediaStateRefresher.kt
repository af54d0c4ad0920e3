package app.music.media

import kotlinx.coroutines.CoroutineScope

class MediaStateRefresher(
    private val owner: CoGuestWidgetsView,
) : suspend (CoroutineScope) -> Unit {
    /** As Java builds it (ObserveStateCoroutine), with the launch's continuation slot (unused). */
    constructor(owner: CoGuestWidgetsView, continuation: kotlin.coroutines.Continuation<*>?) : this(owner)

    /** Launched as a block from Java (ObserveStateCoroutine): runs [invoke]. */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // Index 2, so one CoGuestWidgetsView gets all three sources through StateCollector.
        owner.mediaState.state.collect(StateCollector(owner, 2))
    }
}
