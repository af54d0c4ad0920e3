package app.music.media

import app.dispatch.tasks.TaggedCollector
import kotlinx.coroutines.CoroutineScope

class MediaStateSync(
    private val owner: BackgroundWidgetsView,
) : suspend (CoroutineScope) -> Unit {
    /** Launched by its view (BuildersKt.launch) as the coroutine's block. */
    override suspend fun invoke(scope: CoroutineScope) {
        // Same flow as MediaStateCollector, but with tag 2 and a BackgroundWidgetsView owner.
        owner.mediaState.state.collect(TaggedCollector(2, owner))
    }
}
