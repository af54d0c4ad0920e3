package app.selsara

class SpeakingUsersCollector(private val viewModel: LanriTorSeatView) {

    suspend fun collectSpeakingUsers() {
        // Suspends while collecting; each call creates a new listener that holds the view.
        viewModel.selsaRaStore.selsaRaState.speakingUsers.collect(SpeakingUsersListener(viewModel))
    }
}
