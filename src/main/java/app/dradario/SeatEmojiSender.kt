/*
 * Plays a seat emoji locally for the logged-in user and broadcasts it to the room as a custom
 * message. The message carries the fields that SeatEmojiManager.handleSeatEmojiMessage checks. The
 * class is itself a suspend block taking a CoroutineScope, so it can be passed straight to a
 * launch. Sending stops early if the engine's current user is no longer userId, or if the mute
 * check returns text.
 */
package app.dradario

import app.room.RoomStateLambda
import app.util4.CommonUtils
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.imsdk.v2.V2TIMManager
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.GiftEmojiItem
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import java.nio.charset.StandardCharsets
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope

/** 当前用户发送麦位表情 */
internal class SeatEmojiSender(
    private val userId: String,
    private val userInfo: TUIRoomDefine.LoginUserInfo,
    private val roomId: String,
    private val emojiItem: GiftEmojiItem,
    private val seq: Long,
) : suspend (CoroutineScope) -> Unit {
    /** Launched from Java (GiftEmojiSendCheck) as the coroutine's block: runs [send]. */
    override suspend fun invoke(scope: CoroutineScope) = send()

    suspend fun send() {
        // The name lookup suspends, so the self check that follows compares against the engine's
        // user as it is after that wait.
        val userName = SeatEmojiManager.fetchUserName(userId, userInfo.userName, null)
        if (TUIRoomEngine.getSelfInfo().userId != userId) return
        (RoomStateLambda.muteCheck.invoke() as String?)?.takeIf { it.isNotBlank() }?.let { block ->
            AppToast.show(block)
            // Non-blank mute text is shown as a toast, and nothing is played or sent.
            return
        }
        val seatState = SelsaRaStore.create(roomId).selsaRaState
        // The same onSeat and seq go into both the local play and the payload, so the sender and
        // the receivers record identical values.
        val onSeat = seatState.seatList.value.any { it.userInfo.userID == userId }
        SeatEmojiManager.emojiPlayer.addRecentEmoji(
            userId,
            userName ?: "我",
            emojiItem.publicId,
            emojiItem.gifUrl,
            onSeat,
            seq
        )
        // Receivers drop the message if biz, roomId, emojiId or gifUrl fail their checks, so these
        // keys must stay in step with handleSeatEmojiMessage.
        val payload = JSONObject()
            .put("biz", "yd.seat_emoji.v1")
            .put("op", "play")
            .put("roomId", roomId)
            .put("userId", userId)
            .put("nickname", userName.orEmpty())
            .put("emojiId", emojiItem.publicId)
            .put("gifUrl", emojiItem.gifUrl)
            .put("onSeat", onSeat)
            .put("seq", seq)
        val message = V2TIMManager.getMessageManager().createCustomMessage(payload.toString().toByteArray(StandardCharsets.UTF_8))
        V2TIMManager.getMessageManager().sendMessage(message, null, roomId, 1, true, null, CommonUtils(27))
    }
}
