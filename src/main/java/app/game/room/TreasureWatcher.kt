package app.game.room

import ec.p_2
import kotlinx.coroutines.CoroutineScope

/** Coroutine block that suspends on [scope]. */
internal class TreasureWatcher(private val scope: p_2) : suspend (CoroutineScope) -> Unit {
    /**
     * The passed coroutine scope is ignored; only [scope] is called.
     */
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        scope.s()
    }
}
