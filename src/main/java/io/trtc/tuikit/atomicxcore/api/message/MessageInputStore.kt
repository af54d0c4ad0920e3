/*
 * Sends messages into one conversation; create returns a ConversationMessageInput bound to the
 * given ID, and sendMessage takes a payload with an optional option and completion.
 */
package io.trtc.tuikit.atomicxcore.api.message

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.message.ConversationMessageInput

abstract class MessageInputStore internal constructor() {

    abstract fun sendMessage(
        payload: SendMessagePayload,
        option: SendMessageOption? = null,
        completion: CompletionHandler? = null
    )

    companion object {
        @JvmStatic
        fun create(conversationID: String): MessageInputStore {
            return ConversationMessageInput(conversationID)
        }
    }
}
