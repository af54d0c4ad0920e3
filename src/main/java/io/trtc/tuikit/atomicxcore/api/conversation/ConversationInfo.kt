/*
 * Describes one conversation as a mutable, parcelable data record that can be passed between
 * Android components. Only conversationID is required; the other fields default to null, zero,
 * false, RECEIVE or empty lists. rawConversation keeps the underlying V2TIMConversation but is
 * internal, so code outside the module cannot reach it.
 */
package io.trtc.tuikit.atomicxcore.api.conversation

import android.os.Parcelable
import com.tencent.imsdk.v2.V2TIMConversation
import io.trtc.tuikit.atomicxcore.api.group.GroupType
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConversationInfo(
    var conversationID: String,
    var type: ConversationType? = null,
    var groupType: GroupType? = null,
    var avatarURL: String? = null,
    var title: String? = null,
    var lastMessage: MessageInfo? = null,
    var draft: String? = null,
    var unreadCount: Int = 0,
    var isPinned: Boolean = false,
    var receiveOption: ReceiveMessageOption = ReceiveMessageOption.RECEIVE,
    var groupAtInfoList: List<GroupAtInfo>? = null,
    var conversationMarkList: List<ConversationMarkType> = emptyList(),
    var conversationGroupList: List<String> = emptyList(),
    internal var rawConversation: V2TIMConversation? = null
) : Parcelable
