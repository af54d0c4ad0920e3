/*
 * Reaction pass of mergedMessageList, delegating to fetchReactions.
 */
package io.trtc.tuikit.atomicxcore.impl.message

import io.trtc.tuikit.atomicxcore.api.message.MessageInfo

internal suspend fun MessageActionStoreImpl.processMessagesSecondary(messages: List<MessageInfo>) {
    fetchReactions(messages)
}
