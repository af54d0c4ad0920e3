package app.music.media

/** 订阅观众连麦的 connected 状态。 */
class AudienceConnectedWatcher(
    private val owner: CoGuestWidgetsView,
) {
    suspend operator fun invoke() {
        // Index 0 marks co-guest updates. StateCollector takes the owner first, unlike
        // TaggedCollector.
        owner.audienceStore.coGuestStore.coGuestState.connected
            .collect(StateCollector(owner, 0))
    }
}
