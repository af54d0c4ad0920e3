package app.lanritor

/** Collects the co-guest connected state of the audience store. */
suspend fun LanriTorSession.observeAudienceConnected() {
    // Index 0 tags co-guest updates; suspends until the flow ends.
    audienceStore.coGuestHolder.coGuestState.connected.collect(SessionStateCollector(this, 0))
}
