/*
 * Adapts MediaSync.awaitMediaSync for one owner into a suspend function of CoroutineScope,
 * ignoring the scope.
 */
package app.livekit.lanritor

import kotlinx.coroutines.CoroutineScope

internal class AwaitMediaSyncLambda(
    private val owner: MediaSync
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        MediaSync.awaitMediaSync(this.owner)
    }
}
