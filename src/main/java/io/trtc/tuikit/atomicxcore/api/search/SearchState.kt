package io.trtc.tuikit.atomicxcore.api.search

import app.obvaria.w_2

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
    val userList: w_2,
    val userTotalCount: w_2,
    val hasMoreUsers: w_2,
    val friendList: w_2,
    val friendTotalCount: w_2,
    val hasMoreFriends: w_2,
    val groupList: w_2,
    val groupTotalCount: w_2,
    val hasMoreGroups: w_2,
    val groupMemberList: w_2,
    val groupMemberTotalCount: w_2,
    val hasMoreGroupMembers: w_2,
    val messageResults: w_2,
    val messageResultTotalCount: w_2,
    val hasMoreMessageResults: w_2,
)
