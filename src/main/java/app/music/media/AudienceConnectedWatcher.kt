package app.music.media

import kotlinx.coroutines.CoroutineScope

/** 订阅观众连麦的 connected 状态。 */
class AudienceConnectedWatcher(
    private val owner: CoGuestWidgetsView,
) : suspend (CoroutineScope) -> Unit {
    /** As Java builds it (ObserveStateCoroutine), with the launch's continuation slot (unused). */
    constructor(owner: CoGuestWidgetsView, continuation: kotlin.coroutines.Continuation<*>?) : this(owner)

    /** Launched as a block from Java (ObserveStateCoroutine): runs [invoke]. */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // Index 0 marks co-guest updates. StateCollector takes the owner first, unlike
        // TaggedCollector.
        owner.audienceStore.coGuestStore.coGuestState.connected
            .collect(StateCollector(owner, 0))
    }
}
