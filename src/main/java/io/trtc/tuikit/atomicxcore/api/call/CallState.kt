/*
 * Groups the observable state of a call as StateFlows: the active call, recent call records with a
 * cursor string, the local user, and per-participant volumes and network quality.
 */
package io.trtc.tuikit.atomicxcore.api.call

import kotlinx.coroutines.flow.StateFlow

/**
 * Each field is a var, so a whole flow can be replaced; the two maps are keyed by String.
 */
data class CallState(
    // MARK: - Call State
    var activeCall: StateFlow<ActiveCall>,
    var recentCalls: StateFlow<List<CallRecord>>,
    var cursor: StateFlow<String>,
    var selfInfo: StateFlow<CallParticipantInfo>,

    // MARK: - Participant State
    var allParticipants: StateFlow<List<CallParticipantInfo>>,
    var speakerVolumes: StateFlow<Map<String, Float>>,
    var networkQualities: StateFlow<Map<String, CallNetworkQualityInfo>>
)
