package io.trtc.tuikit.atomicxcore.api.message

import android.os.Parcelable
import io.trtc.tuikit.atomicxcore.api.login.UserProfile
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/** One reaction on a message: how many users gave it, whether the local user did, and some of them. */
@Parcelize
data class MessageReaction(
    var reactionID: String = "",
    var totalUserCount: Int = 0,
    var isReactedByMyself: Boolean = false,
    var partialUserList: List<UserProfile> = emptyList()
) : Parcelable {
    /** The same flag as [isReactedByMyself]. */
    @IgnoredOnParcel
    var reactedByMyself: Boolean
        @JvmName("getReactedByMyselfFlag") get() = isReactedByMyself
        @JvmName("setReactedByMyselfFlag") set(value) {
            isReactedByMyself = value
        }
}
