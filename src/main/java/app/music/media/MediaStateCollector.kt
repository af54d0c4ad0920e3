package app.music.media

import app.dispatch.tasks.TaggedCollector
import kotlinx.coroutines.CoroutineScope
import widgets.MediaStateHolder

/** 订阅 MediaState 的变化。 */
class MediaStateCollector(
    private val owner: MediaStateHolder,
) : suspend (CoroutineScope) -> Unit {
    /** Launched by its view (BuildersKt.launch) as the coroutine's block. */
    override suspend fun invoke(scope: CoroutineScope) {
        // Tag 1 keeps these updates apart from play status (0) and MediaStateSync (2).
        owner.mediaState.state.collect(TaggedCollector(1, owner))
    }
}
