/*
 * Mirrors SeatListCollector for speaking users: emissions of speakingUsers go to a
 * LiveStateCollector created with mode 4 for the same host.
 */
package app.norbetra

import kotlinx.coroutines.CoroutineScope

internal class SpeakingUsersCollector(
    private val host: LanriTorPresenter,
) : suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any null in the store, state or speakingUsers chain returns early with nothing
        // collected.
        val store = host.battleStore ?: return
        val selsaRaState = store.selsaRaState ?: return
        val speakingUsers = selsaRaState.speakingUsers ?: return
        speakingUsers.collect(
            LiveStateCollector(
                host = host,
                mode = 4
            )
        )
    }
}
