package io.trtc.tuikit.atomicxcore.api.search

import io.trtc.tuikit.atomicxcore.api.contact.FriendInfo
import io.trtc.tuikit.atomicxcore.api.group.GroupInfo
import io.trtc.tuikit.atomicxcore.api.group.GroupMemberInfo
import io.trtc.tuikit.atomicxcore.api.login.UserProfile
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
    val userList: StateFlow<List<UserProfile>>,
    val userTotalCount: StateFlow<Int>,
    val hasMoreUsers: StateFlow<Boolean>,
    val friendList: StateFlow<List<FriendInfo>>,
    val friendTotalCount: StateFlow<Int>,
    val hasMoreFriends: StateFlow<Boolean>,
    val groupList: StateFlow<List<GroupInfo>>,
    val groupTotalCount: StateFlow<Int>,
    val hasMoreGroups: StateFlow<Boolean>,
    val groupMemberList: StateFlow<Map<String, List<GroupMemberInfo>>>,
    val groupMemberTotalCount: StateFlow<Int>,
    val hasMoreGroupMembers: StateFlow<Boolean>,
    val messageResults: StateFlow<List<MessageSearchResultItem>>,
    val messageResultTotalCount: StateFlow<Int>,
    val hasMoreMessageResults: StateFlow<Boolean>,
)
