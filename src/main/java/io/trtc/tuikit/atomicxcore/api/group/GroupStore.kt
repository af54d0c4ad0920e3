package io.trtc.tuikit.atomicxcore.api.group

import kotlinx.coroutines.flow.SharedFlow
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.group.GroupStoreImpl

/**
 * Group management Store
 */
abstract class GroupStore {

    /**
     * get current state
     */
    abstract val state: GroupState
    
    /**
     * Flow of events that occur within groups
     */
    abstract val groupEventFlow: SharedFlow<GroupEvent>
    
    /**
     * Accept group application.
     *
     * Accept group applications or invitations.
     * @param info application information
     * @param completion Completion callback with void result.
     */
    abstract fun acceptApplication(info: GroupApplicationInfo, completion: CompletionHandler? = null)

    /**
     * transfer group ownership
     *
     * @param groupID group ID
     * @param newOwnerID user ID of the user to whom the group is being transferred
     * @param completion Completion callback with void result.
     */
    abstract fun changeOwner(groupID: String, newOwnerID: String, completion: CompletionHandler? = null)

    /**
     * Clear application unread count.
     *
     * Clear unread count for group application.
     * @param completion Completion callback with void result.
     */
    abstract fun clearApplicationUnreadCount(completion: CompletionHandler? = null)

    /**
     * Create group.
     *
     * Create a new group.
     * @param params Parameters used for creating the group.
     * @param completion Completion callback with group ID.
     */
    abstract fun createGroup(params: GroupCreateParams, completion: CreateGroupCompletionHandler)

    /**
     * dismiss group
     *
     * @param groupID group ID
     * @param completion Completion callback with void result.
     */
    abstract fun dismissGroup(groupID: String, completion: CompletionHandler? = null)

    /**
     * Get group information.
     *
     * Obtain group information.
     * @param groupID group ID
     * @param completion Completion callback with group info.
     */
    abstract fun getGroupInfo(groupID: String, completion: GetGroupInfoCompletionHandler)

    /**
     * Join a group.
     *
     * Apply to join the group or join the group directly.
     * @param groupID group ID
     * @param message application message (optional)
     * @param completion Completion callback with void result.
     */
    abstract fun joinGroup(groupID: String, message: String? = null, completion: CompletionHandler? = null)

    /**
     * Load application list.
     *
     * Load application group list.
     * @param completion Completion callback with void result.
     */
    abstract fun loadApplications(completion: CompletionHandler? = null)

    /**
     * get group attribute
     *
     * obtain group attribute
     * @param groupID group ID
     * @param keys attribute key array
     * @param completion Completion callback with void result.
     */
    abstract fun loadGroupAttributes(groupID: String, keys: List<String>? = null, completion: CompletionHandler? = null)

    /**
     * Load joined groups.
     *
     * Load list of joined groups.
     * @param completion Completion callback with void result.
     */
    abstract fun loadJoinedGroups(completion: CompletionHandler? = null)

    /**
     * muting all member
     *
     * ban all members in group
     * @param groupID group ID
     * @param isMuted whether to mute all members
     * @param completion Completion callback with void result.
     */
    abstract fun muteAllMembers(groupID: String, isMuted: Boolean, completion: CompletionHandler? = null)

    /**
     * Quit group.
     *
     * Leave the group.
     * @param groupID group ID
     * @param completion Completion callback with void result.
     */
    abstract fun quitGroup(groupID: String, completion: CompletionHandler? = null)

    /**
     * Reject group application.
     *
     * Reject group applications or invitations.
     * @param info application information
     * @param completion Completion callback with void result.
     */
    abstract fun refuseApplication(info: GroupApplicationInfo, completion: CompletionHandler? = null)

    /**
     * set invite setting
     *
     * set invite other user to join group option
     * @param groupID group ID
     * @param option invite option
     * @param completion Completion callback with void result.
     */
    abstract fun setInviteOption(groupID: String, option: GroupInviteOption, completion: CompletionHandler? = null)

    /**
     * set join option
     *
     * set the option for how users join the group
     * @param groupID group ID
     * @param option join option
     * @param completion Completion callback with void result.
     */
    abstract fun setJoinOption(groupID: String, option: GroupJoinOption, completion: CompletionHandler? = null)

    /**
     * update group information
     *
     * update used to represent the profile of the group
     * @param groupInfo Group information containing updated fields
     * @param completion Completion callback with void result.
     */
    abstract fun updateProfile(groupInfo: GroupInfo, completion: CompletionHandler? = null)
    
    /**
     * shared is built once, when the GroupStore class is first initialized. Every later access
     * returns that same GroupStoreImpl, so all callers read one GroupState and collect from one
     * groupEventFlow. Group-specific calls take a groupID argument for that reason, rather than
     * being bound to one group the way GroupMemberStore is.
     */
    companion object {
        // @JvmStatic adds a static getter, so Java calls GroupStore.getShared() instead of going
        // through Companion. The instance is created during JVM class initialization, which runs
        // once even if several threads touch GroupStore at the same moment. If the GroupStoreImpl
        // constructor throws, the error surfaces as ExceptionInInitializerError, and later uses of
        // GroupStore in the same process fail with NoClassDefFoundError.
        @JvmStatic
        val shared: GroupStore = GroupStoreImpl()
    }
}
