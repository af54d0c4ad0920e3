/*
 * Runs an UpdateStateRenderer collection over the given views only while the fragment's view
 * lifecycle is at least STARTED. repeatOnLifecycle starts a new renderer on each start, cancels it
 * on stop, and returns once the view is destroyed.
 */
package app.update

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ui.home.DesignPageFragment

class SeatViewBinder(private val fragment: DesignPageFragment, private val seatCollector: UpdateManager, private val titleView: TextView, private val subtitleView: TextView, private val container: View, private val progressBar: ProgressBar, private val statusView: TextView) {

    suspend fun bind() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            UpdateStateRenderer(seatCollector, titleView, subtitleView, container, progressBar, statusView).collect()
        }
    }
}
