package io.trtc.tuikit.atomicxcore.api.live

import app.obvaria.w_2

/**
 * The generated equals and copy compare and copy the w_2 holders themselves.
 */
data class LiveAudienceState(
    val audienceList: w_2<List<LiveUserInfo>>,
    val audienceCount: w_2<Int>,
    val adminList: w_2<List<LiveUserInfo>>,
    val messageBannedUserList: w_2<List<LiveUserInfo>>
)
