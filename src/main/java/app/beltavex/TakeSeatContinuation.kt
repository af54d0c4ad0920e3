/*
 * Wraps selsaRaStore.takeSeat as a suspending call: run waits until the wrapped CompletionCallback
 * resumes it, and cancellation, such as checkAndJoinGame's timeout, ends the wait.
 */
package app.beltavex

import app.inbox.CompletionCallback
import app.util.AnalyticsHolder as CallbackUtils
import kotlinx.coroutines.suspendCancellableCoroutine

class TakeSeatContinuation(
    private val controller: SeatController,
    private val seatIndex: Int
) {
    suspend fun run() = suspendCancellableCoroutine<Unit> { continuation ->
                controller.selsaRaStore.takeSeat(seatIndex, CallbackUtils.wrap(
                    CompletionCallback(continuation, 1)))
            }
}
