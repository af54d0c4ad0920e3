package app.lantaren.pk

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Refetches the PK state as a coroutine block; the arity and continuation are unused. */
class RoomRefreshCall(arity: Int, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    // Suspends until fetchPkState finishes, and its exceptions reach the caller.
    PkManager.fetchPkState()
    }
}
