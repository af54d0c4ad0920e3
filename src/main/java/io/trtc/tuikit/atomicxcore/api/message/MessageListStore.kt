/*
 * Defines the contract for one conversation's message list. It exposes observable state and a
 * stream of message events, plus operations to load, page, delete, forward and mark messages as
 * read, each reporting through an optional completion handler. Instances come from create, given a
 * conversation ID.
 */
package io.trtc.tuikit.atomicxcore.api.message

import kotlinx.coroutines.flow.SharedFlow
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.message.MessageListStoreImpl

abstract class MessageListStore {

    abstract fun getMessageEventFlow(): SharedFlow<MessageEvent>

    abstract val state: MessageListState

    abstract fun loadMessages(option: MessageLoadOption? = null, completion: CompletionHandler? = null)

    abstract fun loadOlderMessages(completion: CompletionHandler? = null)

    abstract fun loadNewerMessages(completion: CompletionHandler? = null)

    abstract fun deleteMessages(messageList: List<MessageInfo>, completion: CompletionHandler? = null)

    abstract fun forwardMessages(
        messageList: List<MessageInfo>,
        option: ForwardMessageOption,
        conversationID: String,
        completion: CompletionHandler? = null
    )

    abstract fun sendMessageReadReceipts(messageList: List<MessageInfo>, completion: CompletionHandler? = null)

    companion object {

        @JvmStatic
        fun create(conversationID: String): MessageListStore {
            // Each call constructs a new MessageListStoreImpl; nothing here caches or reuses
            // stores per conversation ID.
            return MessageListStoreImpl(conversationID)
        }

    }
}
