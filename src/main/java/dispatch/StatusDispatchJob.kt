/*
 * Posts DispatchBlock(owner, 1) to owner.callState's stateFlow, doing nothing when either is null.
 */
package dispatch

import kotlinx.coroutines.CoroutineScope

class StatusDispatchJob(val owner: DispatchHost) {
  suspend operator fun CoroutineScope.invoke() {
    owner.callState?.stateFlow?.update(DispatchBlock(owner, 1))
  }
}
