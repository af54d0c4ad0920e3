/*
 * Reports the progress and outcome of sending one message as MessageEventDispatcher events, tagged
 * with the conversation ID and message ID. On success or failure it then calls the optional
 * completion handler. Each event carries a copy of the captured MessageInfo with the new progress
 * or status, so the captured message is never changed.
 */
package io.trtc.tuikit.atomicxcore.impl.message

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo
import io.trtc.tuikit.atomicxcore.api.message.MessageStatus
import io.trtc.tuikit.atomicxcore.impl.common.MessageEventDispatcher
import kotlin.jvm.internal.Ref

internal class MessageSendCallback(
    val message: MessageInfo,
    val conversation: ConversationMessageInput,
    val fallbackMessage: Ref.ObjectRef<V2TIMMessage?>,
    val completionHandler: CompletionHandler?
) : V2TIMSendCallback<V2TIMMessage> {

    override fun onProgress(progress: Int) {
        // This local copy shadows the field and holds the reported progress. The stored message
        // stays untouched for later callbacks.
        val message = message.copy(uploadMediaProgress = progress)
        MessageEventDispatcher.dispatchEvent(
            "onMessageSendProgress", mapOf(
                "conversationID" to conversation.conversationId,
                "messageID" to message.msgID,
                "message" to message,
                "progress" to progress
            )
        )
    }

    override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
        // If the SDK passes no message, the copy uses whatever fallbackMessage holds at this
        // moment, which may itself be null.
        val updatedMessage = message.copy(
            status = MessageStatus.SEND_SUCCESS,
            rawMessage = v2TIMMessage ?: fallbackMessage.element
        )
        MessageEventDispatcher.dispatchEvent(
            "onMessageSendSuccess", mapOf(
                "conversationID" to conversation.conversationId,
                "messageID" to updatedMessage.msgID,
                "message" to updatedMessage
            )
        )
        completionHandler?.onSuccess()
    }

    override fun onError(code: Int, desc: String?) {
        val failedMessage = message.copy(status = MessageStatus.SEND_FAIL)
        MessageEventDispatcher.dispatchEvent(
            "onMessageSendFailed", mapOf(
                "conversationID" to conversation.conversationId,
                "messageID" to failedMessage.msgID,
                "message" to failedMessage,
                "code" to code,
                "desc" to (desc ?: "")
            )
        )

        // A null desc becomes an empty string for both the event and the handler.
        completionHandler?.onFailure(code, desc ?: "")
    }
}
