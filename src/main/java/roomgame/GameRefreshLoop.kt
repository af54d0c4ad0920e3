package roomgame

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import tasks.GameRefreshTrigger

/**
 * The room game's periodic refresh, run in the game lifecycle's own scope: each time the trigger
 * fires, [refresh] runs; it ends when the trigger says the game is gone or the scope is cancelled.
 */
@Suppress("FunctionName")
fun GameRefreshLoop(trigger: GameRefreshTrigger, refresh: () -> Unit, unused: Any?): suspend CoroutineScope.() -> Unit = {
    while (isActive && trigger.await()) {
        refresh()
    }
}
