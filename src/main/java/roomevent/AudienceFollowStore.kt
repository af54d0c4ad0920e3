package roomevent

import com.tencent.imsdk.v2.V2TIMFollowOperationResult
import com.tencent.imsdk.v2.V2TIMFriendshipManager
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger2

/**
 * The follow state of the users a live room shows: [followState]'s followed ids, kept from the IM
 * friendship service's follow-type checks and from the follow and unfollow calls made here.
 */
class AudienceFollowStore {

    class FollowState {
        @JvmField
        val followedIds = MutableStateFlow<Set<String>>(emptySet())
    }

    @JvmField
    val service: V2TIMFriendshipManager = V2TIMManager.getFriendshipManager()

    @JvmField
    val followState = FollowState()

    fun follow(userId: String) {
        service.followUser(listOf(userId), FollowCallback(this, userId, true))
    }

    fun unfollow(userId: String) {
        service.unfollowUser(listOf(userId), FollowCallback(this, userId, false))
    }

    /** Marks [userId] followed or not once the server has taken the follow or unfollow. */
    private class FollowCallback(
        private val store: AudienceFollowStore,
        private val userId: String,
        private val following: Boolean,
    ) : V2TIMValueCallback<List<V2TIMFollowOperationResult>> {
        override fun onSuccess(results: List<V2TIMFollowOperationResult>?) {
            setFollowState(store, userId, following)
        }

        override fun onError(code: Int, desc: String?) {
            logger.log("${if (following) "followUser" else "unfollowUser"} failed:errorCode:$code message:$desc")
        }
    }

    companion object {
        @JvmField
        val logger = Logger2("KitComponent", "AudienceFollowStore")

        @JvmStatic
        fun setFollowState(store: AudienceFollowStore, userId: String, following: Boolean) {
            val ids = store.followState.followedIds
            ids.value = if (following) ids.value + userId else ids.value - userId
        }
    }
}
