/*
 * Calls refreshYouthMode every 15 seconds for one activity, never prompting, until the scope is no
 * longer active.
 */
package app.youth

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class YouthModePoller(private val activity: Activity) {
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            YouthModeHelper.refreshYouthMode(activity, false)
            delay(15_000L)
        }
    }
}
