package io.trtc.tuikit.atomicxcore.api.contact

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.contact.ContactStoreImpl

/**
 * ContactStore
 *
 * Contact store, used to manage friends, blacklist, and friend applications.
 *
 */
abstract class ContactStore {

    /**
     * Contact state
     *
     * Contact data state, including friends list, blacklist, friend applications, etc.
     */
    abstract val state: ContactState

    /**
     * Load friend list
     *
     * Fetch the current user's friend list and update state.friendList.contactInfoList.
     *
     */
    abstract fun loadFriends(completion: CompletionHandler? = null)

    /**
     * Load blacklist
     *
     * Fetch the current user's blacklist and update state.blackList.contactInfoList.
     *
     */
    abstract fun loadBlackList(completion: CompletionHandler? = null)

    /**
     * Load friend applications
     *
     * Fetch friend applications and update state.friendApplicationList.friendApplicationInfoList.
     *
     */
    abstract fun loadFriendApplications(completion: CompletionHandler? = null)

    /**
     * Get contact information
     *
     * Query contact info by given user IDs (friends or not).
     */
    abstract fun getContactInfo(userIDList: List<String>, completion: GetContactInfoCompletionHandler)

    /**
     * Add friend
     *
     */
    abstract fun addFriend(
        userID: String,
        remark: String? = null,
        addWording: String? = null,
        completion: CompletionHandler? = null
    )

    /**
     * Delete friend
     *
     */
    abstract fun deleteFriend(userID: String, completion: CompletionHandler? = null)

    /**
     * Set friend remark
     *
     */
    abstract fun setFriendRemark(userID: String, remark: String, completion: CompletionHandler? = null)

    /**
     * Add to blacklist
     *
     */
    abstract fun addToBlacklist(userID: String, completion: CompletionHandler? = null)

    /**
     * Remove from blacklist
     *
     */
    abstract fun removeFromBlacklist(userID: String, completion: CompletionHandler? = null)

    /**
     * Accept friend application
     *
     */
    abstract fun acceptFriendApplication(info: FriendApplicationInfo, completion: CompletionHandler? = null)

    /**
     * Refuse friend application
     *
     */
    abstract fun refuseFriendApplication(info: FriendApplicationInfo, completion: CompletionHandler? = null)

    /**
     * Clear unread count of friend applications
     *
     */
    abstract fun clearFriendApplicationUnreadCount(completion: CompletionHandler? = null)

    /**
     * Created once with the companion object, so every caller of shared gets the same ContactStore
     * instance and the same state.
     */
    companion object {
        // Java code can call ContactStore.getShared() directly instead of going through Companion.
        @JvmStatic
        val shared: ContactStore = ContactStoreImpl()
    }
}
