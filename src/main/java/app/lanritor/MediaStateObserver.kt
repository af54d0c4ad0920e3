package app.lanritor

import app.collect.ViewStateCollector

/** Collects the media state flow into the widgets view. */
suspend fun LanriTorBackgroundWidgetsView.observeMediaState() {
    // Kind 4 selects this view's branch; suspends until the flow ends.
    mediaState.flow.collect(ViewStateCollector(4, this))
}
