package io.trtc.tuikit.atomicxcore.api.message

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Who sent a message: the account, avatar and the names shown for the sender. */
@Parcelize
data class MessageSenderInfo(
    var accountId: String = "",
    var avatarUrl: String? = null,
    var userName: String? = null,
    var friendRemark: String? = null,
    var nameCard: String? = null
) : Parcelable
