/*
 * Refreshes game state under the lifecycle mutex by fetching the snapshot, settling the captain
 * and syncing the ready state. It repeats while another refresh was requested during the pass and
 * the lifecycle is not released.
 */
package app.game.room

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

class RetryLoopCoroutine(private val lifecycle: RoomGameLifecycle) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        do {
            // Cleared before each pass, so a request made during the pass sets it again and causes
            // one more loop.
            lifecycle.refreshRequested = false
            lifecycle.mutex.withLock {
                try {
                    lifecycle.fetchSnapshot()
                    lifecycle.settleIfCaptain()
                    lifecycle.syncReadyState()
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Exception) {
                    // Errors are reported without retry, and the loop condition is still checked.
                    lifecycle.handleError(error, false)
                }
            }
        } while (lifecycle.refreshRequested && !lifecycle.released)
    }
}
