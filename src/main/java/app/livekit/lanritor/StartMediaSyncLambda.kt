/*
 * Adapts MediaSync.startMediaSync for one owner into a suspend function of CoroutineScope,
 * ignoring the scope.
 */
package app.livekit.lanritor

import kotlinx.coroutines.CoroutineScope

internal class StartMediaSyncLambda(
    private val owner: MediaSync
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MediaSync.startMediaSync(this.owner)
    }
}
