/*
 * Runs in a scope it ignores and asks owner to collectWith q_2.a.
 */
package app.obvaria

import controller.ControllerTask
import ic.q_2
import kotlinx.coroutines.CoroutineScope

class RefreshContinuation(val owner: ControllerTask) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.collectWith(q_2.a)
    }
}
