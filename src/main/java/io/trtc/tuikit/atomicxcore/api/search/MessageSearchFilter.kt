/*
 * Holds mutable message search criteria; the conversation ID and both lists default to null, and
 * the two time values default to 0.
 */
package io.trtc.tuikit.atomicxcore.api.search

import io.trtc.tuikit.atomicxcore.api.message.MessageType

data class MessageSearchFilter(
    var conversationID: String? = null,
    var searchTimePosition: Int = 0,
    var searchTimePeriod: Int = 0,
    var senderUserIDList: List<String>? = null,
    var messageTypeList: List<MessageType>? = null
)
