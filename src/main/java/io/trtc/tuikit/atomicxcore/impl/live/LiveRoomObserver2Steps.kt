package io.trtc.tuikit.atomicxcore.impl.live

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceListener
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo

/*
 * The audience events AudienceRoomObserver hands to each LiveAudienceListener, and the match it
 * removes a leaving user from the audience list with.
 */

/** The owner entered the room. */
class LiveRoomObserver2Step1(private val owner: LiveUserInfo) : (LiveAudienceListener) -> Unit {
    override fun invoke(listener: LiveAudienceListener) = listener.onOwnerJoined(owner)
}

/** An admin entered the room. */
class LiveRoomObserver2Step3(private val admin: LiveUserInfo) : (LiveAudienceListener) -> Unit {
    override fun invoke(listener: LiveAudienceListener) = listener.onAdminJoined(admin)
}

/** The owner left the room. */
class LiveRoomObserver2Step4(private val owner: LiveUserInfo) : (LiveAudienceListener) -> Unit {
    override fun invoke(listener: LiveAudienceListener) = listener.onOwnerLeft(owner)
}

/** Matches the audience entry of the user who left (an admin). */
class LiveRoomObserver2Step5(private val user: TUIRoomDefine.UserInfo) : (LiveUserInfo) -> Boolean {
    override fun invoke(entry: LiveUserInfo) = entry.userID == user.userId
}

/** An admin left the room. */
class LiveRoomObserver2Step6(private val admin: LiveUserInfo) : (LiveAudienceListener) -> Unit {
    override fun invoke(listener: LiveAudienceListener) = listener.onAdminLeft(admin)
}

/** Matches the audience entry of the user who left (an audience member). */
class LiveRoomObserver2Step7(private val user: TUIRoomDefine.UserInfo) : (LiveUserInfo) -> Boolean {
    override fun invoke(entry: LiveUserInfo) = entry.userID == user.userId
}

/** A member's messages were disabled or enabled again. */
class LiveRoomObserver2Step9(private val userID: String, private val isDisable: Boolean) : (LiveAudienceListener) -> Unit {
    override fun invoke(listener: LiveAudienceListener) =
        listener.onAudienceMessageDisabled(LiveUserInfo(userID), isDisable)
}
