package io.trtc.tuikit.atomicxcore.api.message

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The read receipt of a message: read by the peer (one-to-one), or read and unread counts (group). */
@Parcelize
data class MessageReceipt(
    var isPeerRead: Boolean = false,
    var readCount: Int = 0,
    var unreadCount: Int = 0
) : Parcelable
