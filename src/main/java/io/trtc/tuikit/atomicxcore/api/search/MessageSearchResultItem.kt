package io.trtc.tuikit.atomicxcore.api.search

import io.trtc.tuikit.atomicxcore.api.message.MessageInfo

/**
 * A message search result item.
 *
 * @property conversationID Conversation ID.
 * @property conversationShowName Conversation display name.
 * @property conversationAvatarURL Conversation avatar URL.
 * @property messageCount Total match count in the conversation.
 * @property messageList Array of matching messages.
 */
data class MessageSearchResultItem(
    var conversationID: String = "",
    var conversationShowName: String = "",
    var conversationAvatarURL: String? = null,
    var messageCount: Int = 0,
    var messageList: List<MessageInfo> = emptyList()
)
