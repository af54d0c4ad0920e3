/*
 * Runs a polling loop for a PollingController: while the coroutine is active it calls scheduleNext
 * first, then waits delayMillis, which is read again each round.
 */
package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.pollingLoop(host: PollingController) {
    // Cancellation ends the loop at this check or inside delay.
    while (isActive) {
        host.scheduleNext()
        delay(host.delayMillis)
    }
}

/** [pollingLoop] as a block the Java PollingController launches. */
class PollingLoop(private val host: PollingController, continuation: kotlin.coroutines.Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.pollingLoop(host)
}
