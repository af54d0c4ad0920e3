/*
 * Loads the group member list from scratch for a set of role filters, publishes it into the
 * store's _members state and reports through the optional callback. Paging state is reset first,
 * then each selected role is fetched from offset 0 and the results are merged so that each userID
 * appears once.
 */
package io.trtc.tuikit.atomicxcore.impl.group

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.group.GroupMember
import io.trtc.tuikit.atomicxcore.api.group.GroupMemberFilterRole
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException

internal suspend fun GroupMemberStoreImpl.loadGroupMembersTask(roles: List<GroupMemberFilterRole>, callback: CompletionHandler?) {
        try {
            sequence = 0
            _isLoading.value = false
            // An empty list, or one holding ALL, queries all three roles; otherwise duplicates
            // drop (for example [ADMIN, ADMIN, OWNER] becomes [ADMIN, OWNER]) before sorting by
            // GroupMemberRoleComparator.
            val rolesToQuery: List<GroupMemberFilterRole> = if (roles.isNotEmpty() && !roles.contains(GroupMemberFilterRole.ALL)) {
                roles.distinct().sortedWith(GroupMemberRoleComparator())
            } else {
                listOf(GroupMemberFilterRole.OWNER, GroupMemberFilterRole.ADMIN, GroupMemberFilterRole.MEMBER)
            }
            val mergedMembers = mutableListOf<GroupMember>()
            val existingUserIds = mutableSetOf<String>()
            // Owners and admins are queried first, plain members last
            for (role in rolesToQuery.filter { it != GroupMemberFilterRole.MEMBER }) {
                fetchMemberList(role, 0L)?.forEach { member ->
                    if (existingUserIds.add(member.userID)) {
                        mergedMembers.add(member)
                    }
                }
            }
            if (rolesToQuery.contains(GroupMemberFilterRole.MEMBER)) {
                fetchMemberList(GroupMemberFilterRole.MEMBER, 0L)?.forEach { member ->
                    if (existingUserIds.add(member.userID)) {
                        mergedMembers.add(member)
                    }
                }
            }
            // Replaces the whole list rather than appending to it.
            _members.value = mergedMembers
            callback?.onSuccess()
        } catch (e: AtomicException) {
            callback?.onFailure(e.code, e.message)
        }
    }
