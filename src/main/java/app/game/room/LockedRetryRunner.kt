/*
 * Runs one action under the lifecycle mutex and does nothing once the lifecycle is released. While
 * the action runs, busy is true and the controls are refreshed on both sides. Failures other than
 * cancellation go to handleError with the retry flag, and code 50018 also triggers a best-effort
 * snapshot refresh.
 */
package app.game.room

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

class LockedRetryRunner(
    private val lifecycle: RoomGameLifecycle,
    private val action: suspend () -> Unit,
    private val retry: Boolean,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        lifecycle.mutex.withLock {
            if (lifecycle.released) return@withLock
            lifecycle.busy = true
            lifecycle.updateControls()
            try {
                lifecycle.errorMessage = null
                action()
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                lifecycle.handleError(error, retry)
                // runCatching drops any refresh failure, so the original error stays the one
                // reported.
                if ((error as? GameStateException)?.code == 50018) runCatching { lifecycle.fetchSnapshot() }
            } finally {
                // Runs even when the action throws, so busy is always reset and the controls
                // refreshed.
                lifecycle.busy = false
                lifecycle.updateControls()
            }
        }
    }
}
