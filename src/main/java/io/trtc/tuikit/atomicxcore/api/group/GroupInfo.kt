/*
 * Holds one group's profile as a Parcelable data class; only groupID is required, and every other
 * field stays null until it is filled in.
 */
package io.trtc.tuikit.atomicxcore.api.group

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes each constructor property to the parcel, including the attribute map.
 */
@Parcelize
data class GroupInfo(
    var groupID: String,
    var groupName: String? = null,
    var avatarURL: String? = null,
    var groupType: GroupType? = null,
    var notification: String? = null,
    var joinOption: GroupJoinOption? = null,
    var inviteOption: GroupInviteOption? = null,
    var memberCount: Int? = null,
    var isAllMuted: Boolean? = null,
    var groupOwner: String? = null,
    var selfRole: GroupMemberRole? = null,
    var groupAttributes: Map<String, String>? = null,
) : Parcelable
