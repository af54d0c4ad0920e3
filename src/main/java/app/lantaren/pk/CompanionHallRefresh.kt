package app.lantaren.pk

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** 在协程中执行 PkManager 的挂起刷新。 */
class CompanionHallRefresh() : suspend (CoroutineScope) -> Unit {
    /** The coroutine-block form the profile actions launch; the arity and continuation are unused. */
    constructor(arity: Int, continuation: Continuation<*>?) : this()

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // This needs a coroutine and only delegates to PkManager.refreshState.
        PkManager.refreshState()
    }
}
