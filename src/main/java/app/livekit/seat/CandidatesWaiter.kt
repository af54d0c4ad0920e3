/*
 * Collects the store's candidates flow without end, passing each value to SetupActivityLiveViews
 * made with the host and 2.
 */
package app.livekit.seat

import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore

class CandidatesWaiter(
    private val lanriTorStore: LanriTorStore,
    private val host: SessionCallback,
) {
    suspend fun run(): Nothing {
        lanriTorStore.lanriTorState.candidates.collect(
            SetupActivityLiveViews(host, 2)
        )
    }
}
