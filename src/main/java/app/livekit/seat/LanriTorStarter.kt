package app.livekit.seat

class LanriTorStarter(
    private val manager: LanriTorOperatePanel,
) {
    suspend fun run() {
        // Uses manager as the receiver; run returns when observeLiveState returns.
        with(manager) { observeLiveState() }
    }
}
