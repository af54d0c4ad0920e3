package io.trtc.tuikit.atomicxcore.impl.message

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo
import io.trtc.tuikit.atomicxcore.api.message.MessageLoadOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun MessageListStoreImpl.loadMessageList(
    messages: ArrayList<MessageInfo>,
    option: MessageLoadOption,
    targetMessageIds: List<String>,
    handler: CompletionHandler?,
    isLoadNewer: Boolean,
) {
    // Collected before the lists change.
    val receivedMessages = collectMessagesToProcess(messages)
    withContext(Dispatchers.Main) {
        updateMessageLists { items ->
            when (isLoadNewer) {
                // Newer messages go at the end and older ones at the front.
                true -> appendMessages(items, messages)
                false -> prependMessages(items, messages)
            }
        }
        mergeGetFromGroupInfoIfNeeded(messages, targetMessageIds)
        // The handler runs once the lists are updated and does not wait for the processing below.
        handler?.onSuccess()
    }
    // Runs after leaving the main dispatcher.
    processMessageList(receivedMessages)
}
