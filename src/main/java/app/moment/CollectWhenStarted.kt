/*
 * Collects MomentEvents.events into a TaggedCollector built with the view model, only while the
 * owner is STARTED, and restarts the collection each time the owner gets back there.
 */
package app.moment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.dispatch.tasks.TaggedCollector

class CollectWhenStarted(private val lifecycleOwner: LifecycleOwner, private val viewModel: MomentItemAction) {

    suspend fun run() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            MomentEvents.events.collect(TaggedCollector(19, viewModel))
        }
    }
}
