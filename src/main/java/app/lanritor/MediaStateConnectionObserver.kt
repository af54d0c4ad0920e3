package app.lanritor

/** Collects the media state flow of the session. */
suspend fun LanriTorSession.observeMediaStateConnection() {
    // Index 2 tags media state updates; suspends until the flow ends.
    mediaState.flow.collect(SessionStateCollector(this, 2))
}
