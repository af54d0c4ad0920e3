package io.trtc.tuikit.atomicxcore.api.group

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.group.GroupMemberStoreImpl

/**
 * Group member management Store
 */
abstract class GroupMemberStore {

    /**
     * get current state
     */
    abstract val state: GroupMemberState
    
    /**
     * add group members
     *
     * add a group of user IDs to the group, supporting batch addition.
     * @param userIDList List of user IDs to be added to the group.
     * @param completion Completion callback with void result.
     */
    abstract fun addMember(userIDList: List<String>, completion: CompletionHandler? = null)
    
    /**
     * delete group members
     *
     * remove group members by user ID, supporting batch removal
     * @param userIDList List of user IDs of members to be removed from the group.
     * @param completion Completion callback with void result.
     */
    abstract fun deleteMember(userIDList: List<String>, completion: CompletionHandler? = null)

    /**
     * obtain group member information
     *
     * obtain group member information by user ID list, supporting batch obtain.
     * @param userIDList List of user IDs whose group member information needs to be obtained.
     * @param completion Completion callback with member info array.
     */
    abstract fun getMemberInfo(userIDList: List<String>, completion: GetMemberInfoCompletionHandler)

    /**
     * Load group members.
     *
     * Page-loading-based member pull group members, supports filtering by member role.
     * @param roleList List of member roles to filter. Defaults to ALL.
     * @param completion Completion callback with void result.
     */
    abstract fun loadMembers(roleList: List<GroupMemberFilterRole> = listOf(GroupMemberFilterRole.ALL), completion: CompletionHandler? = null)

    /**
     * Load more group members.
     *
     * @param completion Completion callback with void result.
     */
    abstract fun loadMoreMembers(completion: CompletionHandler? = null)

    /**
     * ban/unban members
     *
     * ban/unban specified group member
     * @param userID Target user ID
     * @param time ban time
     * @param completion Completion callback with void result.
     */
    abstract fun muteMember(userID: String, time: Long, completion: CompletionHandler? = null)

    /**
     * set member role
     *
     * set specified member role
     * @param userID Target user ID
     * @param role Role to set
     * @param completion Completion callback with void result.
     */
    abstract fun setMemberRole(userID: String, role: GroupMemberRole, completion: CompletionHandler? = null)

    /**
     * set group member nickname
     *
     * modify the nickname of local user
     * @param nameCard New nickname
     * @param completion Completion callback with void result.
     */
    abstract fun setSelfNameCard(nameCard: String, completion: CompletionHandler? = null)
    
    /**
     * create works as a factory, not a cache. Each call builds a new GroupMemberStoreImpl, so two
     * calls with the same groupID return distinct objects, each with its own state property. A
     * caller that wants one view of a group's members must keep and reuse the returned store.
     */
    companion object {
        
        /**
         * CreateGroupMemberStore
         *
         * @param groupID group ID
         */
        @JvmStatic
        fun create(groupID: String): GroupMemberStore {
            // groupID goes to the constructor as given. Nothing here rejects an empty or unknown
            // ID, and @JvmStatic lets Java call GroupMemberStore.create(id) directly.
            return GroupMemberStoreImpl(groupID)
        }
    }
}
