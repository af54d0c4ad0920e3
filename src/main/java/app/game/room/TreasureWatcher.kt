/*
 * Wraps a deferred so that awaiting it can run as a suspend block that takes a scope; the scope
 * argument is ignored.
 */
package app.game.room

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

/** Coroutine block that suspends on [scope]. */
internal class TreasureWatcher(private val scope: CompletableDeferred<Any?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        scope.await()
    }
}
