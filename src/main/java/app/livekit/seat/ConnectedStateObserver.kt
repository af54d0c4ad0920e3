/*
 * Collects the host's seat controller flow without end through SetupActivityLiveViews with 0.
 */
package app.livekit.seat

class ConnectedStateObserver(
    private val host: SessionCallback,
) {
    suspend fun run(): Nothing {
        host.seatState.effects.controller.flow.collect(SetupActivityLiveViews(host, 0))
    }
}
