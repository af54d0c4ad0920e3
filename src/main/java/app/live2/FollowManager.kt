package app.live2

import logging.Logger2

/** The anchor's follows: the users it follows ([userState]), kept in step with follow results. */
class FollowManager(@JvmField val userState: LiveStreamManager.UserState) {
    @JvmField
    val logger = Logger2("KitFeatures", "FollowManager")

    companion object {
        /** Marks [userId] followed or not in [manager]'s followed users. */
        @JvmStatic
        fun updateFollowState(manager: FollowManager, userId: String, followed: Boolean) {
            val users = manager.userState.followingUsers
            users.value = if (followed) users.value + userId else users.value - userId
        }
    }
}
