package app.lanritor

/** Collects the co-host connected state of the audience store. */
suspend fun LanriTorSession.observeLanriTorConnected() {
    // Index 1 tags co-host updates; suspends until the flow ends.
    audienceStore.lanriTorHolder.lanriTorState.connected.collect(SessionStateCollector(this, 1))
}
