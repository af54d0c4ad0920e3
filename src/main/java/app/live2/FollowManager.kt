package app.live2

import com.tencent.imsdk.v2.V2TIMFollowOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import logging.Logger2

/** The anchor's follows: the users it follows ([userState]), kept in step with follow results. */
class FollowManager(@JvmField val userState: LiveStreamManager.UserState) {
    @JvmField
    val logger = Logger2("KitFeatures", "FollowManager")

    /** Follows [userId] through IM (the co-host panel's follow button); on success the user joins the followed users. */
    fun followUser(userId: String) = changeFollow(userId, true)

    /** Unfollows [userId] through IM; on success the user leaves the followed users. */
    fun unfollowUser(userId: String) = changeFollow(userId, false)

    private fun changeFollow(userId: String, follow: Boolean) {
        val callback = object : V2TIMValueCallback<List<V2TIMFollowOperationResult>> {
            override fun onSuccess(result: List<V2TIMFollowOperationResult>?) {
                updateFollowState(this@FollowManager, userId, follow)
            }

            override fun onError(code: Int, desc: String?) {
                logger.error("${if (follow) "followUser" else "unfollowUser"} failed: $code $desc")
            }
        }
        if (follow) V2TIMManager.getFriendshipManager().followUser(listOf(userId), callback)
        else V2TIMManager.getFriendshipManager().unfollowUser(listOf(userId), callback)
    }

    companion object {
        /** Marks [userId] followed or not in [manager]'s followed users. */
        @JvmStatic
        fun updateFollowState(manager: FollowManager, userId: String, followed: Boolean) {
            val users = manager.userState.followingUsers
            users.value = if (followed) users.value + userId else users.value - userId
        }
    }
}
