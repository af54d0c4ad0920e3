package app.music.media

class MediaStateRefresher(
    private val owner: CoGuestWidgetsView,
) {
    suspend operator fun invoke() {
        // Index 2, so one CoGuestWidgetsView gets all three sources through StateCollector.
        owner.mediaState.state.collect(StateCollector(owner, 2))
    }
}
