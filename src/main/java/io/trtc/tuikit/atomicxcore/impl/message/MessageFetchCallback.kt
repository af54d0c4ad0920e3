/*
 * Takes the pinned-message list from the SDK, converts it through the store and marks each one
 * pinned. It replaces pinnedMessageFlow's whole value, then reports success. A null error
 * description is reported as an empty string.
 */
package io.trtc.tuikit.atomicxcore.impl.message

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

internal class MessageFetchCallback(
    private val store: MessageListStoreImpl,
    private val callback: CompletionHandler?
) : V2TIMValueCallback<List<V2TIMMessage>> {
    override fun onError(code: Int, desc: String?) {
        callback?.onFailure(code, desc ?: "")
    }

    override fun onSuccess(messages: List<V2TIMMessage>) {
        // Every pinned message is marked pinned.
        val messageInfos = store.convertMessages(messages).map { message ->
            message.copy(isPinned = true)
        }

        store.pinnedMessageFlow.value = messageInfos
        callback?.onSuccess()
    }
}
