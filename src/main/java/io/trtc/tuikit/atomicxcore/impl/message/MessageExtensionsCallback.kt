/*
 * Receives the SDK's extension list for one message and writes its key/value pairs into that
 * message's entry in the store's message list flow. A failure is only printed and leaves the list
 * unchanged.
 */
package io.trtc.tuikit.atomicxcore.impl.message

import com.tencent.imsdk.v2.V2TIMMessageExtension
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.trtc.tuikit.atomicxcore.api.message.MessageExtension
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo
import kotlinx.coroutines.flow.update

internal class MessageExtensionsCallback(
    val store: MessageListStoreImpl,
    val message: MessageInfo
) : V2TIMValueCallback<List<V2TIMMessageExtension?>?> {

    override fun onError(code: Int, desc: String?) {
        val errorMsg = "[MessageListStore] Failed to get message extensions: code=$code, desc=${desc ?: ""}"
        println(errorMsg)
    }

    override fun onSuccess(extensions: List<V2TIMMessageExtension?>?) {
        // Only entries whose msgID equals the requested message's are replaced. A null or all-null
        // result sets an empty extension list rather than keeping the old extensions.
        store.messageListFlow.update { messages ->
            messages.map { m ->
                if (m.msgID == message.msgID) {
                    val extensionList = extensions.orEmpty().filterNotNull().map { extension ->
                        MessageExtension().apply {
                            extensionKey = extension.extensionKey
                            extensionValue = extension.extensionValue
                        }
                    }
                    m.copy(extensionList = extensionList)
                } else {
                    m
                }
            }
        }
    }
}
