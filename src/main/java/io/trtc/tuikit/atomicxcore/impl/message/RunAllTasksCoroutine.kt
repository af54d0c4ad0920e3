/*
 * Awaits every deferred task and reports one outcome to the handler. It reports success unless
 * some task's result holds an AtomicException.
 */
package io.trtc.tuikit.atomicxcore.impl.message

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException
import kotlinx.coroutines.Deferred

private suspend fun runAllTasks(
    tasks: ArrayList<Deferred<Result<Unit>>>,
    handler: CompletionHandler?
) {
    // Tasks are awaited one after another; the last reported error wins.
    var lastError: Pair<Int, String>? = null
    tasks.forEach { task ->
        val error = task.await().exceptionOrNull() as? AtomicException ?: return@forEach
        lastError = error.code to (error.message ?: "")
    }
    // Failures of other exception types are not recorded, so they end in onSuccess; a null handler
    // receives nothing.
    lastError?.let { handler?.onFailure(it.first, it.second) } ?: (handler?.onSuccess())
}
