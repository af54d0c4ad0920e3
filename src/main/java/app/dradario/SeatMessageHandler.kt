package app.dradario

import com.tencent.imsdk.v2.V2TIMMessage
import kotlinx.coroutines.CoroutineScope

/**
 * A seat-emoji group message from [senderId], handled in the seat scope (GroupMessageListener
 * launches it from Java as the coroutine's block).
 */
internal class SeatMessageHandler(
    private val message: V2TIMMessage,
    private val senderId: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The custom data may be null and is passed through as is, along with the sender nickname.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        SeatEmojiManager.handleSeatEmojiMessage(message.customElem?.data, senderId, message.nickName)
    }
}
