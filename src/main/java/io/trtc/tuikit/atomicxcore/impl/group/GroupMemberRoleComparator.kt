package io.trtc.tuikit.atomicxcore.impl.group

import io.trtc.tuikit.atomicxcore.api.group.GroupMemberFilterRole

/**
 * Orders member roles from the highest to the lowest: owner, admin, member.
 */
internal class GroupMemberRoleComparator : Comparator<GroupMemberFilterRole> {
    override fun compare(a: GroupMemberFilterRole, b: GroupMemberFilterRole): Int = b.value.compareTo(a.value)
}
