/*
 * Holds one group search result, with every field defaulted so an instance can be built with no
 * arguments and filled in later.
 */
package io.trtc.tuikit.atomicxcore.api.search

import io.trtc.tuikit.atomicxcore.api.group.GroupInviteOption
import io.trtc.tuikit.atomicxcore.api.group.GroupJoinOption
import io.trtc.tuikit.atomicxcore.api.group.GroupType

/**
 * Until set, the type is WORK, both approval options are FORBID and the member count is 0.
 */
data class GroupSearchInfo(
    var groupID: String = "",
    var groupType: GroupType = GroupType.WORK,
    var groupName: String? = null,
    var memberCount: Int = 0,
    var groupAvatarURL: String? = null,
    var introduction: String? = null,
    var joinGroupApprovalType: GroupJoinOption = GroupJoinOption.FORBID,
    var inviteToGroupApprovalType: GroupInviteOption = GroupInviteOption.FORBID
)
