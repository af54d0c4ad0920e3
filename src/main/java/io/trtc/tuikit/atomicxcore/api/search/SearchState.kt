package io.trtc.tuikit.atomicxcore.api.search

import kotlinx.coroutines.flow.StateFlow

/**
 * Search state.
 *
 * Result lists:
 * @property userList Users matching the search keywords.
 * @property friendList Friends matching the search keywords.
 * @property groupList Groups matching the search keywords.
 * @property groupMemberList Group members matching the search keywords.
 * @property messageResults Conversations containing messages that match the search keywords.
 *
 * Total counts:
 * @property userTotalCount Total number of matching users.
 * @property friendTotalCount Total number of matching friends.
 * @property groupTotalCount Total number of matching groups.
 * @property groupMemberTotalCount Total number of matching group members.
 * @property messageResultTotalCount Total number of conversations containing matching messages.
 *
 * Pagination:
 * @property hasMoreUsers Whether more users are available.
 * @property hasMoreFriends Whether more friends are available.
 * @property hasMoreGroups Whether more groups are available.
 * @property hasMoreGroupMembers Whether more group members are available.
 * @property hasMoreMessageResults Whether more message-search-result conversations are available.
 */
data class SearchState(
    val userList: StateFlow,
    val userTotalCount: StateFlow,
    val hasMoreUsers: StateFlow,
    val friendList: StateFlow,
    val friendTotalCount: StateFlow,
    val hasMoreFriends: StateFlow,
    val groupList: StateFlow,
    val groupTotalCount: StateFlow,
    val hasMoreGroups: StateFlow,
    val groupMemberList: StateFlow,
    val groupMemberTotalCount: StateFlow,
    val hasMoreGroupMembers: StateFlow,
    val messageResults: StateFlow,
    val messageResultTotalCount: StateFlow,
    val hasMoreMessageResults: StateFlow,
)
