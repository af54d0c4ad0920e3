/*
 * Fills in quote details for messages that quote another. It looks up all quoted IDs in one
 * findMessages call and converts each found message with MessageConverter. It copies that
 * message's status, sender, type and payload into the quote, and writes the result into
 * messageListFlow on the Main dispatcher. Quotes whose target did not come back are passed to
 * fetchQuotedMessages afterwards.
 */
package io.trtc.tuikit.atomicxcore.impl.message

import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo
import io.trtc.tuikit.atomicxcore.api.message.MessageQuoteInfo
import io.trtc.tuikit.atomicxcore.impl.common.MessageConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun MessageListStoreImpl.fillQuotedMessages(messages: List<MessageInfo>) {
    val missingMsgIDs = messages.mapNotNull { it.quoteInfo?.msgID }.distinct()
    // With no IDs the SDK is not called at all; returned messages without a msgID are dropped from
    // the lookup map.
    val results = run {
        if (missingMsgIDs.isEmpty()) emptyList<V2TIMMessage>()
        else suspendCancellableCoroutine<List<V2TIMMessage>> { cont ->
            V2TIMManager.getMessageManager().findMessages(missingMsgIDs, ListResumeCallback(cont))
        }
    }.mapNotNull { message -> message.msgID?.let { it to message } }.toMap()

    // Keyed by the quoting message's ID; if two messages share an ID, the later one's quote wins.
    val readyReplies = LinkedHashMap<String, MessageQuoteInfo>()
    val unresolvedQuotes = mutableListOf<MessageInfo>()
    messages.forEach { message ->
        val quoteInfo = message.quoteInfo ?: return@forEach
        val quotedMessage = results[quoteInfo.msgID]
        if (quotedMessage != null) {
            val converted = MessageConverter.toMessageInfo(quotedMessage)
            readyReplies[message.msgID] = quoteInfo.copy(
                status = converted.status,
                sender = converted.from,
                messageType = converted.messageType,
                messagePayload = converted.messagePayload
            )
        } else {
            unresolvedQuotes.add(message)
        }
    }

    if (readyReplies.isNotEmpty()) {
        withContext(Dispatchers.Main) {
            // Example: A quotes X and B quotes Y, and only X is found; A gets its filled quote
            // here, B stays as is and goes to the fetch below.
            messageListFlow.update { items -> items.map { m -> readyReplies[m.msgID]?.let { withQuoteInfo(m, it) } ?: m } }
        }
    }
    // Quotes that were not found locally are handled in the store's own scope.
    if (unresolvedQuotes.isNotEmpty()) {
        // Launched rather than awaited, so this function returns before the remote fetch finishes.
        scope.launch {
            fetchQuotedMessages(unresolvedQuotes)
        }
    }
}
