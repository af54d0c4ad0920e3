/*
 * Mirrors IM SDK group events into the store's cached member list for one group; every callback
 * first compares the event's group ID with manager.groupID and ignores other groups. Invitations
 * and joins are merged through mergeMemberInfos, leaves and kicks filter members out by user ID,
 * and mute, owner and admin changes rewrite matching members through copy. All edits go through
 * _members.update, whose compare-and-set retry keeps concurrent callbacks from losing each other's
 * writes.
 */
package io.trtc.tuikit.atomicxcore.impl.group

import com.tencent.imsdk.v2.V2TIMGroupChangeInfo
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import io.trtc.tuikit.atomicxcore.api.group.GroupMemberRole
import kotlinx.coroutines.flow.update

internal class GroupEventListener(
    private val manager: GroupMemberStoreImpl
) : V2TIMGroupListener() {
    override fun onMemberInvited(groupID: String, opUser: V2TIMGroupMemberInfo, memberList: List<V2TIMGroupMemberInfo>) {
        if (groupID == manager.groupID) {
            manager.mergeMemberInfos(memberList)
        }
    }

    override fun onMemberEnter(groupID: String, memberList: MutableList<V2TIMGroupMemberInfo>) {
        if (groupID == manager.groupID) {
            manager.mergeMemberInfos(memberList)
        }
    }

    override fun onMemberLeave(groupID: String, member: V2TIMGroupMemberInfo) {
        if (groupID == manager.groupID) {
            // Removes every cached entry with the leaving user's ID; if none match, the list
            // content stays the same.
            manager._members.update { current ->
                current.filter { it.userID != member.userID }
            }
        }
    }

    override fun onMemberKicked(groupID: String, opUser: V2TIMGroupMemberInfo, memberList: List<V2TIMGroupMemberInfo>) {
        if (groupID == manager.groupID) {
            // A set gives constant-time membership tests and collapses duplicate IDs in the event.
            val kickedUserIDs = memberList.map { it.userID }.toSet()
            manager._members.update { current ->
                current.filter { it.userID !in kickedUserIDs }
            }
        }
    }

    override fun onMemberInfoChanged(groupID: String, changeInfoList: MutableList<V2TIMGroupMemberChangeInfo>) {
        if (groupID != manager.groupID || changeInfoList.isEmpty()) return
        // If one batch lists a user ID twice, the last change info for it wins.
        val mutedInfoMap = changeInfoList.associateBy { it.userID }

        // muteTime is a duration, while muteUntil stores an absolute time in serverTime's unit.
        // For example, serverTime 1000 plus muteTime 60 gives 1060. A muteTime of zero or less
        // stores 0.
        val serverTime = V2TIMManager.getInstance().serverTime
        // Update member muted states
        manager._members.update { current ->
            current.map { member ->
                mutedInfoMap[member.userID]?.let { info ->
                    val muteEndTime = if (info.muteTime > 0) {
                        serverTime + info.muteTime
                    } else {
                        0L
                    }
                    member.copy(muteUntil = muteEndTime)
                } ?: member
            }
        }
    }

    override fun onGroupInfoChanged(groupID: String, changeInfos: MutableList<V2TIMGroupChangeInfo?>) {
        if (groupID != manager.groupID) return
        changeInfos.forEach { changeInfo ->
            if (changeInfo == null) return@forEach
            // Only owner-transfer entries are handled; other change types are skipped.
            if (changeInfo.type == V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_OWNER) {
                val newOwnerID = changeInfo.value
                // A null or empty new owner ID leaves all roles untouched, so a malformed event
                // doesn't strip the current owner.
                if (newOwnerID.isNullOrEmpty()) return@forEach
                manager._members.update { current ->
                    current.map { member ->
                        when {
                            // Demotes any other member still marked as owner. For example, if A is
                            // owner and B becomes the new owner, A becomes MEMBER and B becomes
                            // OWNER; if B is not cached, no one ends up as OWNER.
                            member.role == GroupMemberRole.OWNER && member.userID != newOwnerID -> member.copy(role = GroupMemberRole.MEMBER)
                            member.userID == newOwnerID -> member.copy(role = GroupMemberRole.OWNER)
                            else -> member
                        }
                    }
                }
            }
        }
    }

    override fun onGrantAdministrator(groupID: String, opUser: V2TIMGroupMemberInfo, memberList: MutableList<V2TIMGroupMemberInfo>) {
        if (groupID != manager.groupID) return
        // Every listed member becomes ADMIN whatever their prior role; listed IDs not in the cache
        // are ignored.
        val adminUserIDs = memberList.map { it.userID }.toSet()
        manager._members.update { current ->
            current.map { member ->
                if (member.userID in adminUserIDs) {
                    member.copy(role = GroupMemberRole.ADMIN)
                } else {
                    member
                }
            }
        }
    }

    override fun onRevokeAdministrator(groupID: String, opUser: V2TIMGroupMemberInfo, memberList: MutableList<V2TIMGroupMemberInfo>) {
        if (groupID != manager.groupID) return
        // Listed members drop to MEMBER whatever role they had; all other members keep theirs.
        val adminUserIDs = memberList.map { it.userID }.toSet()
        manager._members.update { current ->
            current.map { member ->
                if (member.userID in adminUserIDs) {
                    member.copy(role = GroupMemberRole.MEMBER)
                } else {
                    member
                }
            }
        }
    }
}
