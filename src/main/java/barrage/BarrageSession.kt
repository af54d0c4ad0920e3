package barrage

import app.room.BaseAuctionPresenter
import barragesource.BarrageFeed
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import kotlinx.coroutines.CoroutineScope

/**
 * The barrage (room chat line) session of the current room: its scope, the input sheet, the feed
 * the barrage list shows, and the send steps. A step or collector started for an older
 * [generation] or another room does nothing.
 */
object BarrageSession {
    @JvmField var generation: Long = 0L
    @JvmField var sheet: BaseAuctionPresenter? = null
    @JvmField var scope: CoroutineScope? = null
    @JvmField var roomId: String? = null
    @JvmField var userId: String? = null
    @JvmField var feed: BarrageFeed? = null

    private fun isCurrent(roomId: String, generation: Long) =
        generation == this.generation && roomId == this.roomId

    /** Sends [text] as a barrage in [roomId]; a failure is told to the user. */
    fun send(app: VoiceApplication, roomId: String, generation: Long, scope: CoroutineScope, text: String) {
        val content = text.trim()
        if (content.isEmpty() || !isCurrent(roomId, generation)) return
        BarrageStore.create(roomId).sendTextMessage(content, emptyMap(), object : CompletionHandler {
            override fun onSuccess() {}

            override fun onFailure(code: Int, desc: String) {
                VoiceLog.e("弹幕发送失败 code=$code $desc", "Barrage", null)
                if (isCurrent(roomId, generation)) AppToast.show(app, desc.ifBlank { "发送失败，请重试" })
            }
        })
    }

    /** Sends a failed barrage's [text] again. */
    fun resend(app: VoiceApplication, roomId: String, generation: Long, scope: CoroutineScope, text: String) =
        send(app, roomId, generation, scope, text)

    /** Keeps [feed] at the room store's barrage list while the session lasts. */
    suspend fun collect(store: BarrageStore, app: VoiceApplication, roomId: String, generation: Long, feed: BarrageFeed) {
        store.barrageState.messageList.collect { list ->
            if (isCurrent(roomId, generation)) feed.update(list)
        }
    }
}
