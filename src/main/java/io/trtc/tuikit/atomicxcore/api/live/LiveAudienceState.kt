package io.trtc.tuikit.atomicxcore.api.live

import kotlinx.coroutines.flow.StateFlow

/**
 * The generated equals and copy compare and copy the StateFlow holders themselves.
 */
data class LiveAudienceState(
    val audienceList: StateFlow<List<LiveUserInfo>>,
    val audienceCount: StateFlow<Int>,
    val adminList: StateFlow<List<LiveUserInfo>>,
    val messageBannedUserList: StateFlow<List<LiveUserInfo>>
)
