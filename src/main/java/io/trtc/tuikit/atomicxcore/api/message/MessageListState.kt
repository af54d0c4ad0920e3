package io.trtc.tuikit.atomicxcore.api.message

import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the loaded messages, the older/newer paging flags and the pinned messages, each wrapped in
 * StateFlow.
 */
data class MessageListState(
    val messageList: StateFlow<List<MessageInfo>>,
    val hasOlderMessages: StateFlow<Boolean>,
    val hasNewerMessages: StateFlow<Boolean>,
    val pinnedMessageList: StateFlow<List<MessageInfo>>
)
