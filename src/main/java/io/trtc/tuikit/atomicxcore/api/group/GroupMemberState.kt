package io.trtc.tuikit.atomicxcore.api.group

import kotlinx.coroutines.flow.StateFlow

/**
 * Group member state
 */
data class GroupMemberState(
    /**
     * Group member list
     */
    val memberList: StateFlow<List<GroupMemberInfo>>,
    
    /**
     * Whether there are more members to load
     */
    val hasMoreMembers: StateFlow<Boolean>
)
