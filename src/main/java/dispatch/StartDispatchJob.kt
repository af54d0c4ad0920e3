/*
 * Publishes DispatchBlock(owner, 0) to FeatureFlags.dispatchFlow from a coroutine scope.
 */
package dispatch

import app.feature.FeatureFlags
import kotlinx.coroutines.CoroutineScope

class StartDispatchJob(val owner: DispatchHost) {
  suspend operator fun CoroutineScope.invoke() = FeatureFlags.dispatchFlow.update(DispatchBlock(owner, 0))
}
