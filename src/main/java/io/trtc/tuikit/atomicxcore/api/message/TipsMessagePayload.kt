package io.trtc.tuikit.atomicxcore.api.message

import kotlinx.parcelize.Parcelize

/**
 * TipsMessage payload.
 * Carries a collection of [GroupTipsInfo] describing group information updates.
 */
@Parcelize
data class TipsMessagePayload(
    /** Group tips information list. */
    var groupTips: List<GroupTipsInfo>? = null
) : MessagePayload()
