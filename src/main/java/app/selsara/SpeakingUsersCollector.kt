/*
 * A coroutine block that collects the seat store's speakingUsers flow into a SpeakingUsersListener
 * for the given LanriTorSeatView.
 */
package app.selsara

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SpeakingUsersCollector(private val viewModel: LanriTorSeatView) : suspend (CoroutineScope) -> Unit {
    /** As LanriTorSeatView.rebindLifecycle launches it from Java, with the launch's continuation slot (unused). */
    constructor(viewModel: LanriTorSeatView, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(viewModel)

    /**
     * The scope is ignored, and the block suspends for as long as that collection runs.
     */
    override suspend fun invoke(scope: CoroutineScope) = collectSpeakingUsers()

    suspend fun collectSpeakingUsers() {
        viewModel.seatStore.selsaRaState.speakingUsers.collect(SpeakingUsersListener(viewModel))
    }
}
