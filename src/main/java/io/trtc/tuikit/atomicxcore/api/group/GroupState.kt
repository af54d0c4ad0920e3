package io.trtc.tuikit.atomicxcore.api.group

import kotlinx.coroutines.flow.StateFlow

/**
 * Group state
 */
data class GroupState(
    /**
     * Joined group list
     */
    val joinedGroupList: StateFlow<List<GroupInfo>>,
    
    /**
     * Application list
     */
    val applicationList: StateFlow<List<GroupApplicationInfo>>,
    
    /**
     * Unread application count
     */
    val unreadApplicationCount: StateFlow<Int>
)
