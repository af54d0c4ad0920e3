package app.music.media

import kotlinx.coroutines.CoroutineScope

/** 订阅主播连麦的 connected 状态。 */
class LanriTorConnectedWatcher(
    private val owner: CoGuestWidgetsView,
) : suspend (CoroutineScope) -> Unit {
    /** As Java builds it (ObserveStateCoroutine), with the launch's continuation slot (unused). */
    constructor(owner: CoGuestWidgetsView, continuation: kotlin.coroutines.Continuation<*>?) : this(owner)

    /** Launched as a block from Java (ObserveStateCoroutine): runs [invoke]. */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // Index 1 keeps co-host updates apart from co-guest (0) on the same owner.
        owner.audienceStore.lanriTorStore.lanriTorState.connected
            .collect(StateCollector(owner, 1))
    }
}
