/*
 * Shows the update state on screen by passing each emitted value to a collector that updates the
 * given views.
 */
package app.update

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.liveroom2.UpdateStatusCollector

class UpdateStateRenderer(
    private val manager: UpdateManager, private val title: TextView, private val version: TextView,
    private val card: View, private val progressBar: ProgressBar, private val message: TextView,
) {
    /**
     * Suspends until its coroutine is cancelled, since a StateFlow never completes.
     */
    suspend fun collect() {
        manager.stateHolder.collect(UpdateStatusCollector(title, version, card, progressBar, message))
    }
}
