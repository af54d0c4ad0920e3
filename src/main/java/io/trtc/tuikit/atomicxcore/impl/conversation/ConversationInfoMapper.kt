/*
 * Maps one V2TIMConversation field by field into a ConversationInfo, filling defaults where the
 * SDK returns null: an empty ID, and empty mark and group lists. The SDK object itself is kept as
 * rawConversation for anything the kit does not copy.
 */
package io.trtc.tuikit.atomicxcore.impl.conversation

import com.tencent.imsdk.v2.V2TIMConversation
import io.trtc.tuikit.atomicxcore.api.conversation.ConversationInfo
import io.trtc.tuikit.atomicxcore.api.conversation.ConversationMarkType
import io.trtc.tuikit.atomicxcore.api.conversation.ConversationType
import io.trtc.tuikit.atomicxcore.api.conversation.ReceiveMessageOption
import io.trtc.tuikit.atomicxcore.api.group.GroupType
import io.trtc.tuikit.atomicxcore.impl.common.MessageConverter

/**
 * Turns the IM SDK's conversations into the kit's ConversationInfo.
 */
object ConversationInfoMapper {
    /**
     * An empty or null group type becomes a null groupType instead of going to GroupType.parse. A
     * missing last message stays null rather than being converted.
     */
    @JvmStatic
    fun toConversationInfo(conversation: V2TIMConversation): ConversationInfo = ConversationInfo(
        conversationID = conversation.conversationID ?: "",
        type = ConversationType.parse(conversation.type),
        groupType = conversation.groupType?.takeIf { it.isNotEmpty() }?.let { GroupType.parse(it) },
        avatarURL = conversation.faceUrl,
        title = conversation.showName,
        lastMessage = conversation.lastMessage?.let { MessageConverter.toMessageInfo(it) },
        draft = conversation.draftText,
        unreadCount = conversation.unreadCount,
        isPinned = conversation.isPinned,
        receiveOption = ReceiveMessageOption.parse(conversation.recvOpt),
        conversationMarkList = ConversationMarkType.parseList(conversation.markList ?: emptyList()),
        conversationGroupList = conversation.conversationGroupList ?: emptyList(),
        rawConversation = conversation
    )
}
