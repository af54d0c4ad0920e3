package io.trtc.tuikit.atomicxcore.api.message

import app.obvaria.w_2

/**
 * Holds the loaded messages, the older/newer paging flags and the pinned messages, each wrapped in
 * w_2.
 */
data class MessageListState(
    val messageList: w_2<List<MessageInfo>>,
    val hasOlderMessages: w_2<Boolean>,
    val hasNewerMessages: w_2<Boolean>,
    val pinnedMessageList: w_2<List<MessageInfo>>
)
