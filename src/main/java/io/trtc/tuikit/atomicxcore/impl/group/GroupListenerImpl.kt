/*
 * Turns IM group callbacks into changes to the store's group list and into group events. For
 * groups already listed, membership changes launch a RefreshGroupInfoAction on the store's
 * coroutine scope instead of editing members here. Removal, dismissal and quitting drop the group
 * and emit an event. Role grants and revocations touch only the current user's role. Attribute and
 * profile changes are rewritten in place as immutable copies of the matching group.
 */
package io.trtc.tuikit.atomicxcore.impl.group

import com.tencent.imsdk.v2.V2TIMGroupChangeInfo
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import io.trtc.tuikit.atomicxcore.api.group.GroupEvent
import io.trtc.tuikit.atomicxcore.api.group.GroupInviteOption
import io.trtc.tuikit.atomicxcore.api.group.GroupJoinOption
import io.trtc.tuikit.atomicxcore.api.group.GroupMemberRole
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Forwards IM group callbacks into the state and events of [GroupStoreImpl].
 */
internal class GroupListenerImpl(private val store: GroupStoreImpl) : V2TIMGroupListener() {

    override fun onMemberEnter(groupID: String, memberList: MutableList<V2TIMGroupMemberInfo>) {
        // Callbacks for groups not in the list are ignored, and an empty member list triggers no
        // refresh.
        if (store.groupList.value.none { it.groupID == groupID }) return
        if (memberList.isEmpty()) return
        store.scope.launch { RefreshGroupInfoAction(store, groupID).execute() }
    }

    override fun onMemberInvited(groupID: String, opUser: V2TIMGroupMemberInfo, memberList: MutableList<V2TIMGroupMemberInfo>) {
        if (store.groupList.value.none { it.groupID == groupID }) return
        if (memberList.isEmpty()) return
        store.scope.launch { RefreshGroupInfoAction(store, groupID).execute() }
    }

    /**
     * A single member is passed here, so only the list check applies.
     */
    override fun onMemberLeave(groupID: String, member: V2TIMGroupMemberInfo) {
        if (store.groupList.value.none { it.groupID == groupID }) return
        store.scope.launch { RefreshGroupInfoAction(store, groupID).execute() }
    }

    override fun onMemberKicked(groupID: String, opUser: V2TIMGroupMemberInfo?, memberList: MutableList<V2TIMGroupMemberInfo>) {
        // When other members are kicked, a refresh runs only if the group is listed.
        val loginUser = V2TIMManager.getInstance().loginUser
        if (memberList.any { it.userID == loginUser }) {
            // The current user was kicked: drop the group locally.
            store.removeGroup(groupID)
        } else if (store.groupList.value.any { it.groupID == groupID }) {
            store.scope.launch { RefreshGroupInfoAction(store, groupID).execute() }
        }
        // This is emitted only when the current user is among the kicked members. The tryEmit result is
        // ignored.
        if (memberList.any { it.userID == loginUser }) {
            store.groupEventChannel.tryEmit(GroupEvent.OnKickedFromGroup(groupID, GroupStoreImpl.toGroupMember(opUser)))
        }
    }

    override fun onGroupDismissed(groupID: String?, opUser: V2TIMGroupMemberInfo?) {
        // A null groupID becomes an empty string for both the removal and the event.
        val gid = groupID.orEmpty()
        store.removeGroup(gid)
        store.groupEventChannel.tryEmit(GroupEvent.OnGroupDismissed(gid, GroupStoreImpl.toGroupMember(opUser)))
    }

    override fun onGrantAdministrator(groupID: String, opUser: V2TIMGroupMemberInfo?, memberList: MutableList<V2TIMGroupMemberInfo>?) {
        val loginUser = V2TIMManager.getInstance().loginUser
        // Only the current user's role changes, and a null list or null entries match nothing. A
        // grant sets ADMIN and a revoke below sets MEMBER, whatever the previous role was.
        if (memberList.orEmpty().any { it?.userID == loginUser }) {
            store.updateSelfRole(groupID, GroupMemberRole.ADMIN)
        }
    }

    override fun onRevokeAdministrator(groupID: String, opUser: V2TIMGroupMemberInfo?, memberList: MutableList<V2TIMGroupMemberInfo>?) {
        val loginUser = V2TIMManager.getInstance().loginUser
        if (memberList.orEmpty().any { it?.userID == loginUser }) {
            store.updateSelfRole(groupID, GroupMemberRole.MEMBER)
        }
    }

    override fun onReceiveJoinApplication(groupID: String?, member: V2TIMGroupMemberInfo?, opReason: String?) {
        // Reload the application list whenever a new join application arrives.
        store.loadApplications()
        // An empty reason is sent as null, the same as a missing one. The reload of the
        // application list is started before the event goes out.
        store.groupEventChannel.tryEmit(GroupEvent.OnReceiveJoinApplication(
            groupID.orEmpty(), GroupStoreImpl.toGroupMember(member), opReason?.takeIf { it.isNotEmpty() }))
    }

    override fun onApplicationProcessed(groupID: String?, opUser: V2TIMGroupMemberInfo?, isAgreed: Boolean, opReason: String?) {
        store.groupEventChannel.tryEmit(GroupEvent.OnApplicationProcessed(
            groupID.orEmpty(), GroupStoreImpl.toGroupMember(opUser), isAgreed, opReason?.takeIf { it.isNotEmpty() }))
    }

    override fun onQuitFromGroup(groupID: String?) {
        // Handled like dismissal, but the event carries only the group ID.
        val gid = groupID.orEmpty()
        store.removeGroup(gid)
        store.groupEventChannel.tryEmit(GroupEvent.OnQuitFromGroup(gid))
    }

    /**
     * Group attributes changed: replaces the attributes of the matching group in the list.
     */
    override fun onGroupAttributeChanged(groupID: String, groupAttributeMap: MutableMap<String, String>) {
        if (store.groupList.value.none { it.groupID == groupID }) return
        // The pushed map replaces the stored attributes whole instead of being merged into them.
        store.groupList.update { old ->
            old.map { g ->
                if (g.groupID == groupID) g.copy(groupAttributes = groupAttributeMap) else g
            }
        }
    }

    /**
     * Applies the pushed changes to the matching group in the current list.
     */
    override fun onGroupInfoChanged(groupID: String, changeInfoList: MutableList<V2TIMGroupChangeInfo>) {
        // Skip groups not in the current list.
        if (store.groupList.value.none { it.groupID == groupID }) return
        // update may run its lambda more than once when writes race, so the mapping has no side
        // effects. If the group was removed after the check above, the list comes back unchanged.
        store.groupList.update { old ->
            old.map { g ->
                if (g.groupID != groupID) return@map g
                // Changes apply in list order, so when two changes share a type the later one
                // wins. Types not handled below leave the group as it is.
                changeInfoList.fold(g) { acc, change ->
                    when (change.type) {
                        // name
                        1 -> {
                            val name = change.value
                            acc.copy(groupName = name)
                        }
                        // notification
                        3 -> {
                            val v = change.value
                            acc.copy(notification = v)
                        }
                        // face URL
                        4 -> {
                            val v = change.value
                            acc.copy(avatarURL = v)
                        }
                        // owner
                        5 -> {
                            // For login user "A": a new owner "A" gives OWNER, and a new owner "B"
                            // while selfRole is OWNER gives MEMBER. In every other case selfRole
                            // stays as it was, so ADMIN remains ADMIN.
                            val newOwner = change.value
                            val loginUser = V2TIMManager.getInstance().loginUser
                            val upgraded = if (newOwner == loginUser) GroupMemberRole.OWNER
                                else if (acc.selfRole == GroupMemberRole.OWNER) GroupMemberRole.MEMBER
                                else acc.selfRole
                            acc.copy(groupOwner = newOwner, selfRole = upgraded)
                        }
                        // mute all
                        8 -> acc.copy(isAllMuted = change.boolValue)
                        // join option
                        11 -> acc.copy(joinOption = GroupJoinOption.parse(change.intValue))
                        // invite option
                        12 -> acc.copy(inviteOption = GroupInviteOption.parse(change.intValue))
                        else -> acc
                    }
                }
            }
        }
    }

}
