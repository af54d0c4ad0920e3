/*
 * Turns the SDK's batch reaction results into MessageReaction lists keyed by message ID and puts
 * them into the matching messages in the store's message list flow. Results with a non-zero
 * resultCode are dropped. Errors are only printed.
 */
package io.trtc.tuikit.atomicxcore.impl.message

import com.tencent.imsdk.v2.V2TIMMessageReactionResult
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.trtc.tuikit.atomicxcore.api.login.UserProfile
import io.trtc.tuikit.atomicxcore.api.message.MessageReaction
import kotlinx.coroutines.flow.update

internal class MessageReactionsCallback(
    val store: MessageListStoreImpl
) : V2TIMValueCallback<List<V2TIMMessageReactionResult>?> {

    override fun onError(code: Int, desc: String?) {
        val errorMsg = "[MessageListStore] Failed to get message reactions: code=$code, desc=${desc ?: ""}"
        println(errorMsg)
    }

    override fun onSuccess(results: List<V2TIMMessageReactionResult>?) {
        // If two results share a messageID, associateBy keeps the later one. A null reaction list
        // maps to an empty list, which still replaces the message's reactions.
        val reactionsMap = results.orEmpty()
                .filter { it.resultCode == 0 }
                .associateBy({
                    it.messageID
                }, { result ->
                    result.reactionList.orEmpty().map { reactionData ->
                        MessageReaction(reactionID = reactionData.reactionID.orEmpty()).apply {
                            totalUserCount = reactionData.totalUserCount
                            reactedByMyself = reactionData.reactedByMyself
                            // A partial user with a null userID gets a blank userID. Nickname,
                            // avatar and birthday are copied as given.
                            partialUserList = reactionData.partialUserList.orEmpty().map {
                                UserProfile(
                                    userID = it.userID.orEmpty(),
                                    nickname = it.nickName,
                                    avatarURL = it.faceUrl
                                ).apply {
                                    birthday = it.birthday
                                }
                            }
                        }
                    }
                })

        // The flow is not updated when no result succeeded. Messages missing from the map keep
        // their current reactions.
        if (reactionsMap.isNotEmpty()) {
            store.messageListFlow.update { messages ->
                messages.map { m ->
                    val reactions = reactionsMap[m.msgID]
                    reactions?.let {
                        m.copy(reactionList = it)
                    } ?: m
                }
            }
        }
    }
}
