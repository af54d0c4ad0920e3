/*
 * Groups three observable flows: the conversation list (which may be null), whether more pages
 * remain, and the unread total.
 */
package io.trtc.tuikit.atomicxcore.api.conversation

import kotlinx.coroutines.flow.StateFlow

data class ConversationListState(
    val conversationList: StateFlow<List<ConversationInfo>?>,
    val hasMoreConversations: StateFlow<Boolean>,
    val totalUnreadCount: StateFlow<Int>,
)
