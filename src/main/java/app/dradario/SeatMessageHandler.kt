package app.dradario

import com.tencent.imsdk.v2.V2TIMMessage

internal object SeatMessageHandler {
    /**
     * The custom data may be null and is passed through as is, along with the sender nickname.
     */
    suspend fun handleCustomMessage(message: V2TIMMessage, roomId: String) {
        SeatEmojiManager.handleSeatEmojiMessage(message.customElem?.data, roomId, message.nickName)
    }
}
