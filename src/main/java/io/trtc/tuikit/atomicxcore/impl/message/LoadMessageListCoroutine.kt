package io.trtc.tuikit.atomicxcore.impl.message

import com.tencent.imsdk.v2.V2TIMMessage
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo
import io.trtc.tuikit.atomicxcore.api.message.MessageLoadDirection
import io.trtc.tuikit.atomicxcore.api.message.MessageLoadOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Applies one page of history (MessageLoadCallback launches it): [messages] are the page converted,
 * [rawMessages] the page as received. A first load replaces the list; a further page goes in front
 * (older) or at the end (newer). A full page means there may be more in its direction.
 */
internal class LoadMessageListCoroutine(
    private val store: MessageListStoreImpl,
    private val messages: List<MessageInfo>,
    private val option: MessageLoadOption,
    private val rawMessages: List<V2TIMMessage>,
    private val handler: CompletionHandler?,
    private val isLoadMore: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Read together with the current list, so it runs before the list changes.
        val pending = store.resolveQuotes(messages)
        withContext(Dispatchers.Main) {
            val older = option.direction == MessageLoadDirection.OLDER
            store.messageListFlow.value = when {
                !isLoadMore -> messages
                older -> messages + store.messageListFlow.value
                else -> store.messageListFlow.value + messages
            }
            val full = rawMessages.size >= option.pageCount
            if (older) store.hasMoreOlder.value = full else store.hasMoreNewer.value = full
            // The handler runs once the list is updated and does not wait for the extras below.
            handler?.onSuccess()
        }
        store.loadMessageExtras(messages)
        store.fetchQuotedMessages(pending)
    }
}
