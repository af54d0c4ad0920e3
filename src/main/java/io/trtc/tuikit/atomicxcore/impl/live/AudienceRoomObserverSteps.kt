package io.trtc.tuikit.atomicxcore.impl.live

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceListener
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo

/*
 * The audience events AudienceRoomObserver hands to each LiveAudienceListener, and the match it
 * removes a leaving user from the audience list with.
 */

/** The owner entered the room. */
class OwnerJoinedCall(private val owner: LiveUserInfo) : (LiveAudienceListener) -> Unit {
    override fun invoke(listener: LiveAudienceListener) = listener.onOwnerJoined(owner)
}

/** An admin entered the room. */
class AdminJoinedCall(private val admin: LiveUserInfo) : (LiveAudienceListener) -> Unit {
    override fun invoke(listener: LiveAudienceListener) = listener.onAdminJoined(admin)
}

/** The owner left the room. */
class OwnerLeftCall(private val owner: LiveUserInfo) : (LiveAudienceListener) -> Unit {
    override fun invoke(listener: LiveAudienceListener) = listener.onOwnerLeft(owner)
}

/** Matches the audience entry of the user who left (an admin). */
class LeftAdminMatch(private val user: TUIRoomDefine.UserInfo) : (LiveUserInfo) -> Boolean {
    override fun invoke(entry: LiveUserInfo) = entry.userID == user.userId
}

/** An admin left the room. */
class AdminLeftCall(private val admin: LiveUserInfo) : (LiveAudienceListener) -> Unit {
    override fun invoke(listener: LiveAudienceListener) = listener.onAdminLeft(admin)
}

/** Matches the audience entry of the user who left (an audience member). */
class LeftAudienceMatch(private val user: TUIRoomDefine.UserInfo) : (LiveUserInfo) -> Boolean {
    override fun invoke(entry: LiveUserInfo) = entry.userID == user.userId
}

/** A member's messages were disabled or enabled again. */
class MessageDisabledCall(private val userID: String, private val isDisable: Boolean) : (LiveAudienceListener) -> Unit {
    override fun invoke(listener: LiveAudienceListener) =
        listener.onAudienceMessageDisabled(LiveUserInfo(userID), isDisable)
}
