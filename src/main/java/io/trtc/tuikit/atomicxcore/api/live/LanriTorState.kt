/*
 * Groups the StateFlows for connection status, connected and invited users, the current applicant,
 * which may be null, and paged candidates.
 */
package io.trtc.tuikit.atomicxcore.api.live

import kotlinx.coroutines.flow.StateFlow

data class LanriTorState(
    val lanriTorStatus: StateFlow<LanriTorStatus>,
    val connected: StateFlow<List<SeatUserInfo>>,
    val invitees: StateFlow<List<SeatUserInfo>>,
    val applicant: StateFlow<SeatUserInfo?>,
    val candidatesCursor: StateFlow<String>,
    val candidates: StateFlow<List<SeatUserInfo>>,
)
