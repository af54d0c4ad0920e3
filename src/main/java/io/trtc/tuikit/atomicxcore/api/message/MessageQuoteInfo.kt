/*
 * Parcelable snapshot of a quoted message's identity, delivery state, sender and content.
 */
package io.trtc.tuikit.atomicxcore.api.message

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every property is a var with a default, so an empty instance can be built and filled in later;
 * the payload stays null until set.
 */
@Parcelize
data class MessageQuoteInfo(
    var msgID: String = "",
    var status: MessageStatus = MessageStatus.INIT,
    var timestamp: Long = 0,
    var sequence: Long = 0,
    var sender: MessageSenderInfo = MessageSenderInfo(),
    var messageType: MessageType = MessageType.UNKNOWN,
    var messagePayload: MessagePayload? = null
) : Parcelable
