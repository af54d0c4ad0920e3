package io.trtc.tuikit.atomicxcore.api.group

/** A member of a group, as listed or found by a search. */
typealias GroupMemberInfo = GroupMember
