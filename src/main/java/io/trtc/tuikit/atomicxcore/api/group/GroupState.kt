package io.trtc.tuikit.atomicxcore.api.group

import app.obvaria.w_2

/**
 * Group state
 */
data class GroupState(
    /**
     * Joined group list
     */
    val joinedGroupList: w_2<List<GroupInfo>>,
    
    /**
     * Application list
     */
    val applicationList: w_2<List<GroupApplicationInfo>>,
    
    /**
     * Unread application count
     */
    val unreadApplicationCount: w_2<Int>
)
