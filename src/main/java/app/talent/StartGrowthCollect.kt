/*
 * Collects growth state only while the view is at least STARTED, restarting on each return.
 */
package app.talent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun GrowthFragment.startGrowthCollect(view: TalentGrowthPanel) {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectGrowthState(view)
    }
}
