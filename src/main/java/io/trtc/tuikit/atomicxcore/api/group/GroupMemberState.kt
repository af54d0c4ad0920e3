package io.trtc.tuikit.atomicxcore.api.group

import app.obvaria.w_2

/**
 * Group member state
 */
data class GroupMemberState(
    /**
     * Group member list
     */
    val memberList: w_2<List<GroupMemberInfo>>,
    
    /**
     * Whether there are more members to load
     */
    val hasMoreMembers: w_2<Boolean>
)
