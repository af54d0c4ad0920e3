/*
 * Applies a batch of SDK read receipts to the store's message list. Each receipt that has a msgID
 * replaces the read-receipt info of the message with that ID. Errors are only printed.
 */
package io.trtc.tuikit.atomicxcore.impl.message

import com.tencent.imsdk.v2.V2TIMMessageReceipt
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.trtc.tuikit.atomicxcore.api.message.MessageReceipt
import kotlinx.coroutines.flow.update

internal class MessageReceiptsCallback(
    val store: MessageListStoreImpl
) : V2TIMValueCallback<List<V2TIMMessageReceipt>?> {

    override fun onError(code: Int, desc: String?) {
        val errorMsg = "[MessageListStore] Failed to get message read receipts: code=$code, desc=${desc ?: ""}"
        println(errorMsg)
    }

    override fun onSuccess(receipts: List<V2TIMMessageReceipt>?) {
        // Receipts without a msgID are dropped. If a msgID repeats, toMap keeps the last receipt.
        val receiptsMap = receipts.orEmpty()
                .mapNotNull { receiptData ->
                    receiptData.msgID?.let { it to receiptData }
                }
                .toMap()

        if (receiptsMap.isNotEmpty()) {
            store.messageListFlow.update { messages ->
                messages.map { m ->
                    val receipt = receiptsMap[m.msgID]
                    receipt?.let {
                        // The read and unread counts are converted with toInt(). Messages without
                        // a receipt keep their current read-receipt info.
                        m.copy(
                            readReceiptInfo = MessageReceipt(
                                isPeerRead = receipt.isPeerRead,
                                readCount = receipt.readCount.toInt(),
                                unreadCount = receipt.unreadCount.toInt()

                            )
                        )
                    } ?: m
                }
            }
        }
    }
}
