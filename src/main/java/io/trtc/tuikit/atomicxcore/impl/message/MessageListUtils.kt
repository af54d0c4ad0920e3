/*
 * Removes deleted messages from a list and flags quotes that point at deleted messages. Also
 * matches SDK messages against conversation IDs that start with c2c_ or group_.
 */
package io.trtc.tuikit.atomicxcore.impl.message

import com.tencent.imsdk.v2.V2TIMMessage
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo
import io.trtc.tuikit.atomicxcore.api.message.MessageStatus

fun filterDeletedMessages(
    messages: List<MessageInfo>,
    deletedMessageIds: Set<String?>
): ArrayList<MessageInfo> {
    val filteredMessages = ArrayList<MessageInfo>()

    for (message in messages) {
        if (!deletedMessageIds.contains(message.msgID)) {
            filteredMessages.add(message)
        }
    }
    // In this second pass, a kept message that quotes a deleted ID gets a copied quote with
    // DELETED status. A quote that is already DELETED is returned as it is.
    return filteredMessages.map { message ->
        val quoteInfo = message.quoteInfo
        if (quoteInfo != null && deletedMessageIds.contains(quoteInfo.msgID)) {
            if (quoteInfo.status != MessageStatus.DELETED) {
                message.copy(quoteInfo = quoteInfo.copy(status = MessageStatus.DELETED))
            } else {
                message
            }
        } else {
            message
        }
    } as ArrayList<MessageInfo>
}

fun V2TIMMessage.isMessageInConversation(conversationID: String): Boolean {
    val targetUserID = if (conversationID.startsWith("c2c_")) {
        conversationID.removePrefix("c2c_")
    } else {
        null
    }

    val targetGroupID = if (conversationID.startsWith("group_")) {
        conversationID.removePrefix("group_")
    } else {
        null
    }

    // The group ID is checked first, so a message with a group ID matches only group_ IDs. For
    // example, groupID "g1" matches "group_g1" but not "c2c_g1". With neither ID set, the result
    // is false.
    return when {
        !groupID.isNullOrEmpty() -> groupID == targetGroupID
        !userID.isNullOrEmpty() -> userID == targetUserID
        else -> false
    }
}
