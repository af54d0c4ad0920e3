/*
 * Collects the store's connected flow without end, passing each value to SetupActivityLiveViews
 * made with the host and 1.
 */
package app.livekit.seat

import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore

class ConnectedStateWaiter(
    private val lanriTorStore: LanriTorStore,
    private val host: SessionCallback,
) {
    suspend fun run(): Nothing {
        lanriTorStore.lanriTorState.connected.collect(
            SetupActivityLiveViews(host, 1)
        )
    }
}
