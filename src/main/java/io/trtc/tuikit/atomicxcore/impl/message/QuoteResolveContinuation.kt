/*
 * Looks up the original of each quoted message in the current conversation and builds a resolved
 * quote from it. The results are written into the store's message list on the main dispatcher. The
 * lookups run in the caller's context, and only the final flow update switches to Main.
 */
package io.trtc.tuikit.atomicxcore.impl.message

import io.trtc.tuikit.atomicxcore.api.message.MessageInfo
import io.trtc.tuikit.atomicxcore.api.message.MessageQuoteInfo
import io.trtc.tuikit.atomicxcore.api.message.MessageStatus
import io.trtc.tuikit.atomicxcore.impl.common.MessageConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun MessageListStoreImpl.resolveQuoteMessages(messages: List<MessageInfo>) {
    val quotedMessages = LinkedHashMap<String?, MessageQuoteInfo>()
    for (message in messages) {
        val quoteInfo = message.quoteInfo ?: continue
        val conversationId = conversationID
        val groupId = conversationId.takeIf { it.startsWith("group_") }?.removePrefix("group_")
        // Group conversations use fetchQuotedMessage and c2c conversations use
        // findMessageByTimestamp. Any other ID prefix does no lookup, so the quote is marked
        // DELETED.
        val cloudMessage = when {
            !groupId.isNullOrEmpty() -> fetchQuotedMessage(groupId, quoteInfo)
            conversationId.startsWith("c2c_") -> findMessageByTimestamp(conversationId.removePrefix("c2c_"), quoteInfo)
            else -> null
        }
        val resolvedQuoteInfo = if (cloudMessage == null) {
            quoteInfo.copy(status = MessageStatus.DELETED)
        } else {
            val quoteInfoMessage = MessageConverter.toMessageInfo(cloudMessage)
            quoteInfo.copy(
                status = quoteInfoMessage.status,
                sender = quoteInfoMessage.from,
                messageType = quoteInfoMessage.messageType,
                messagePayload = quoteInfoMessage.messagePayload

            )
        }
        // The key is the quoting message's ID, not the quoted one. A duplicate ID keeps the last
        // resolution.
        quotedMessages[message.msgID] = resolvedQuoteInfo
    }

    if (quotedMessages.isEmpty()) {
        return
    }

    withContext(Dispatchers.Main) {
        messageListFlow.update { currentMessages ->
            currentMessages.map { message ->
                quotedMessages[message.msgID]?.let { message.copy(quoteInfo = it) } ?: message
            }
        }
    }
}
