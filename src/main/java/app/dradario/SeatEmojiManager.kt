/*
 * Holds process-wide seat emoji state for one room: the server emoji list, the room id, a scope
 * and the recent-emoji player. Incoming emoji messages are checked against that list and the room
 * id before they are played, and sender names come from the message or from the room's audience
 * list. After reset, handleSeatEmojiMessage drops every message until roomId is set again.
 */
package app.dradario

import app.callbacks2.SeatNotifier
import app.face.executor.AppHelper
import app.prefs.MultiCallback
import app.lantaren.content.ServiceHolder
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.GiftEmojiItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.delay
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import java.nio.charset.StandardCharsets
import kotlin.coroutines.coroutineContext
import org.json.JSONObject

/** 麦位表情统一管理入口。 */
internal object SeatEmojiManager {
    /**
     * reset cancels this scope and then clears it.
     */
    @JvmField
    var seatJob: CoroutineScope? = null
    var application: VoiceApplication? = null
    @JvmField
    var roomId: String? = null
    var loaded: Boolean = false
    val emojiPlayer : MultiCallback = MultiCallback()
    @JvmField
    var giftEmojis : List<GiftEmojiItem> = emptyList()
    val sessionHolder = GroupMessageListener()

    /** 处理收到的麦位表情消息。 */
    @JvmStatic
    suspend fun handleSeatEmojiMessage(
        data: ByteArray?,
        senderId: String,
        nick: String?,
    ) {
        data?:return
        // Payloads that do not parse as a JSON object are dropped.
        val json = runCatching { JSONObject(String(data, StandardCharsets.UTF_8)) }.getOrNull() ?: return
        if (json.optString("biz") != "yd.seat_emoji.v1") return
        val roomId =roomId?:return
        if (json.optString("roomId") != roomId) return
        val publicId = json.optString("emojiId")
        val gifUrl = json.optString("gifUrl")
        // Only ids present in the server list are played. The GIF path must start with one of the
        // two admin prefixes and also equal the server's path, so the URL that is played always
        // comes from the server list.
        val serverEmoji = giftEmojis.firstOrNull { it.publicId == publicId } ?: return
        if (!gifUrl.startsWith("admin/emoji/") && !gifUrl.startsWith("admin/image/")) return
        if (gifUrl != serverEmoji.gifUrl) return
        // A generic label is used when no name can be resolved.
        val nickname = fetchUserName(senderId,json.optString("nickname"),nick)?:"房间成员"
        emojiPlayer.addRecentEmoji(
            senderId,
            nickname,
            publicId,
            serverEmoji.gifUrl,
            json.optBoolean("onSeat"),
            json.optLong("seq")
        )
    }

    /**
     * Hands AppHelper two audience-list lookups, the second one delayed by 120 ms. ensureActive
     * then throws if the caller was cancelled in the meantime, so a name is never returned to a
     * cancelled caller.
     */
    suspend fun fetchUserName(
        senderId: String,
        nickJson: String?,
        nick: String?,
    ): String? {
        val userName = AppHelper.resolveUserName(senderId,nickJson,nick,
            { audienceName(senderId) },
            { delay(120L); audienceName(senderId) }
        )
        coroutineContext.ensureActive()
        return userName
    }


    /** The sender's name in the room's audience list, which may fill in a moment after the message. */
    private fun audienceName(userId: String): String? {
        val room = roomId ?: return null
        return LiveAudienceStore.create(room).liveAudienceState.audienceList.value
            .firstOrNull { it.userID == userId }?.userName
    }

    /** 清空房间相关的麦位表情状态。 */
    @JvmStatic
    fun reset() {
        // The scope is cancelled before it is nulled, which stops emoji work that is still running
        // for the old room.
        seatJob?.cancel()
        seatJob = null
        roomId = null
        application = null
        giftEmojis = emptyList()
        (emojiPlayer.owner as MutableSet<*>).clear()
        ServiceHolder.value = emptyList<Any?>()
        ServiceHolder.service = null
        // Entries are cleared while holding the SeatNotifier instance lock, and listeners are
        // notified after the lock is released.
        synchronized(SeatNotifier.INSTANCE) {
            SeatNotifier.entries.clear()
        }
        SeatNotifier.notifyChanged()
    }
}
