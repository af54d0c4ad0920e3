package app.lanritor

import app.dispatch.tasks.TaggedCollector

/** Collects the media state flow into the widgets view. */
suspend fun LanriTorBackgroundWidgetsView.observeMediaState() {
    // Kind 4 selects this view's branch; suspends until the flow ends.
    mediaState.state.collect(TaggedCollector(4, this))
}

/**
 * The job LanriTorBackgroundWidgetsView.subscribeState launches (BuildersKt.launch, with the
 * continuation slot of a fresh block): [observeMediaState] on its view.
 */
class MediaStateObserver(
    private val view: LanriTorBackgroundWidgetsView,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = view.observeMediaState()
}
