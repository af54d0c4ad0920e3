package app.music.media

/** 订阅主播连麦的 connected 状态。 */
class LanriTorConnectedWatcher(
    private val owner: CoGuestWidgetsView,
) {
    suspend operator fun invoke() {
        // Index 1 keeps co-host updates apart from co-guest (0) on the same owner.
        owner.audienceStore.lanriTorStore.lanriTorState.connected
            .collect(StateCollector(owner, 1))
    }
}
