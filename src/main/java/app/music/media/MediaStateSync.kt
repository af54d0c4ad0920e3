package app.music.media

import app.dispatch.tasks.TaggedCollector

class MediaStateSync(
    private val owner: BackgroundWidgetsView,
) {
    suspend operator fun invoke() {
        // Same flow as MediaStateCollector, but with tag 2 and a BackgroundWidgetsView owner.
        owner.mediaState.state.collect(TaggedCollector(2, owner))
    }
}
