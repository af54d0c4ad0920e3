/*
 * Quote-resolution pass of mergedMessageList, delegating to resolveQuotedMessages.
 */
package io.trtc.tuikit.atomicxcore.impl.message

import io.trtc.tuikit.atomicxcore.api.message.MessageInfo

internal suspend fun MessageActionStoreImpl.processMessagesPrimary(messages: List<MessageInfo>) {
    resolveQuotedMessages(messages)
}
