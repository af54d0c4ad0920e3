package util

import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo

/** User helpers for the live room's messages. */
object AppUtilHolder {
    /** The name a message shows for the user: the user name, or the user id when the name is empty. */
    @JvmStatic
    fun getDisplayName(user: SeatUserInfo): String = user.userName.ifEmpty { user.userID }
}
