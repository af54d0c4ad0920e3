/*
 * Forwards every FeedRepository event to block through a TaggedCollector.
 */
package app.lantaren.video

import app.dispatch.tasks.TaggedCollector

internal class TaskRunner(private val block: (String) -> Unit) {
    suspend fun run() {
        FeedRepository.events.collect(TaggedCollector(block))
    }
}
