/*
 * Collects FeedRepository events into block through TaskRunner while owner is STARTED, restarting
 * collection after each restart.
 */
package app.lantaren.video

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

internal class LifecycleCollector(private val owner: LifecycleOwner, private val block: (String) -> Unit) {
    suspend fun run() {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            TaskRunner(block).run()
        }
    }
}
