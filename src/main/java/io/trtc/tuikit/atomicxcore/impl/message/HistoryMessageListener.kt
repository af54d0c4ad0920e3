/*
 * Keeps the history message list held by MessageListStoreImpl in step with IM SDK callbacks. Every
 * handler except the pin handler returns at once unless the list type is HISTORY. Handlers that
 * change the list rewrite messageListFlow through update, matching entries by msgID and replacing
 * them with copies rather than mutating them. Pin changes, revokes and new messages are handed to
 * store methods, with new messages routed by hasMoreNewer.
 */
package io.trtc.tuikit.atomicxcore.impl.message

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageExtension
import com.tencent.imsdk.v2.V2TIMMessageReaction
import com.tencent.imsdk.v2.V2TIMMessageReactionChangeInfo
import com.tencent.imsdk.v2.V2TIMMessageReceipt
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMUserInfo
import io.trtc.tuikit.atomicxcore.api.login.UserProfile
import io.trtc.tuikit.atomicxcore.api.message.MessageEvent
import io.trtc.tuikit.atomicxcore.api.message.MessageExtension
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo
import io.trtc.tuikit.atomicxcore.api.message.MessageListType
import io.trtc.tuikit.atomicxcore.api.message.MessageReaction
import io.trtc.tuikit.atomicxcore.api.message.MessageReceipt
import io.trtc.tuikit.atomicxcore.impl.common.MessageConverter
import kotlinx.coroutines.flow.update

internal class HistoryMessageListener(private val viewModel: MessageListStoreImpl) : V2TIMAdvancedMsgListener() {

    override fun onGroupMessagePinned(groupID: String?, message: V2TIMMessage?, isPinned: Boolean, opUser: V2TIMGroupMemberInfo?) {
        val convId = viewModel.conversationID
        // For conversation "group_abc" this yields "abc"; any conversation without the prefix
        // yields null, so events carrying a non-null groupID are ignored.
        val currentGroupId = if (convId.startsWith("group_")) convId.removePrefix("group_") else null
        if (groupID != currentGroupId) return
        // A null message ends the handler before anything is pinned or unpinned.
        viewModel.updatePinned(message?.msgID ?: return, isPinned, message)
    }



    override fun onRecvMessageExtensionsChanged(msgID: String, extensions: List<V2TIMMessageExtension>) {
        if (viewModel.messageListType != MessageListType.HISTORY) return
        viewModel.messageListFlow.update { currentList ->
            currentList.map { item ->
                if (item.msgID == msgID) item.copy(extensionList = extensions.filterIsInstance<V2TIMMessageExtension>().map {
                    MessageExtension().apply {
                        extensionKey = it.extensionKey
                        extensionValue = it.extensionValue
                    }
                }) else item
            }
        }
    }

    override fun onRecvMessageExtensionsDeleted(msgID: String, extensionKeys: List<String>) {
        if (viewModel.messageListType != MessageListType.HISTORY) return
        viewModel.messageListFlow.update { currentList ->
            currentList.map { item ->
                if (item.msgID == msgID) item.copy(extensionList = item.extensionList.filter { extension -> extension.extensionKey !in extensionKeys }) else item
            }
        }
    }

    override fun onRecvMessageModified(msg: V2TIMMessage) {
        if (viewModel.messageListType != MessageListType.HISTORY) return
        val isOwn = msg.isMessageInConversation(viewModel.conversationID)
        if (isOwn) {
            viewModel.messageListFlow.update { currentList ->
                currentList.map { item ->
                    if (item.msgID == msg.msgID) {
                        // The entry is rebuilt from the modified SDK message, but extensions,
                        // reactions, receipt, quote and pinned state are carried over from the
                        // current entry.
                        val updated = MessageConverter.toMessageInfo(msg)
                        updated.copy(
                            extensionList = item.extensionList,
                            reactionList = item.reactionList,
                            readReceiptInfo = item.readReceiptInfo,
                            quoteInfo = item.quoteInfo,
                            isPinned = item.isPinned
                        )
                    } else item
                }
            }
        }
    }

    override fun onRecvMessageReactionsChanged(changedList: MutableList<V2TIMMessageReactionChangeInfo>) {
        if (viewModel.messageListType != MessageListType.HISTORY) return
        // Changes with a null message ID are dropped; if two changes share an ID, toMap keeps the
        // later one.
        val changeMap = changedList.mapNotNull { changeInfo ->
            changeInfo.messageID?.let { messageID -> messageID to changeInfo }
        }.toMap()
        if (changeMap.isEmpty()) return

        viewModel.messageListFlow.update { currentList ->
            currentList.map { messageInfo ->
                val changeInfo = changeMap[messageInfo.msgID] ?: return@map messageInfo
                val oldList: List<MessageReaction> = messageInfo.reactionList
                val newReactionList: List<MessageReaction> = changeInfo.reactionList.map { v2TIMMessageReaction: V2TIMMessageReaction ->
                    MessageReaction(reactionID = v2TIMMessageReaction.reactionID ?: "").apply {
                        totalUserCount = v2TIMMessageReaction.totalUserCount
                        reactedByMyself = v2TIMMessageReaction.reactedByMyself
                        partialUserList = v2TIMMessageReaction.partialUserList?.map { v2TIMUserInfo: V2TIMUserInfo -> MessageConverter.toUserProfile(v2TIMUserInfo) } ?: emptyList()
                    }
                }

                // Merges by reactionID into an insertion-ordered map: with old [a=2, b=1] and
                // changes [a=0, c=1], a is removed, b is kept and c is appended, giving [b, c].
                // Replaced reactions keep their position.
                val oldMap = oldList.associateBy { it.reactionID }.toMutableMap()
                newReactionList.forEach { newReaction: MessageReaction ->
                    if (newReaction.totalUserCount == 0) {
                        oldMap.remove(newReaction.reactionID)
                    } else {
                        oldMap[newReaction.reactionID] = newReaction
                    }
                }
                messageInfo.copy(reactionList = oldMap.values.toList())
            }
        }
    }

    override fun onRecvMessageReadReceipts(receiptList: MutableList<V2TIMMessageReceipt>) {
        if (viewModel.messageListType != MessageListType.HISTORY) return
        // Receipts with a null msgID are skipped, and a later receipt for the same ID overwrites
        // an earlier one.
        val receiptsMap: Map<String, V2TIMMessageReceipt> = receiptList.mapNotNull { receipt ->
            receipt.msgID?.let { messageID: String ->
                messageID to receipt
            }
        }.toMap()
        if (receiptsMap.isEmpty()) return

        viewModel.messageListFlow.update { currentList ->
            currentList.map { messageInfo ->
                val receipt: V2TIMMessageReceipt = receiptsMap[messageInfo.msgID] ?: return@map messageInfo
                // The receipt replaces any earlier readReceiptInfo outright, and the counts are
                // narrowed to Int.
                messageInfo.copy(
                    readReceiptInfo = MessageReceipt(
                        isPeerRead = receipt.isPeerRead,
                        readCount = receipt.readCount.toInt(),
                        unreadCount = receipt.unreadCount.toInt()
                    )
                )
            }
        }
    }

    override fun onRecvMessageRevoked(msgID: String?, operateUser: V2TIMUserFullInfo?, reason: String?) {
        if (viewModel.messageListType != MessageListType.HISTORY) return
        // A revoke without a message ID is ignored.
        val messageId = msgID ?: return
        val operator = operateUser?.let { userInfo ->
            UserProfile(userInfo.userID ?: "", userInfo.nickName, userInfo.faceUrl).apply {
                birthday = userInfo.birthday
            }
        }
        viewModel.applyRevoke(messageId, operator, reason)
    }

    override fun onRecvNewMessage(msg: V2TIMMessage) {
        if (viewModel.messageListType != MessageListType.HISTORY) return
        val isOwn = msg.isMessageInConversation(viewModel.conversationID)
        if (isOwn) {
            val msg: MessageInfo = MessageConverter.toMessageInfo(msg)
            // While newer messages remain unloaded, the message is only announced through
            // eventBuffer and is not inserted. Otherwise an update is queued on pendingChannel;
            // both calls are non-suspending.
            if (viewModel.hasMoreNewer.value) {
                viewModel.eventBuffer.tryEmit(MessageEvent.OnReceiveNewMessage(msg))
            } else {
                viewModel.pendingChannel.trySend { viewModel.loadAndUpdateMessage(msg) }
            }
        }
    }
}
