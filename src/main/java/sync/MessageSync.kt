package sync

import android.content.Context
import app.room.ImCustomMessageListener
import app.room.RoomManager
import com.brinobex.voice.VoiceApplication
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption
import com.tencent.imsdk.v2.V2TIMValueCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import stores.MessageStore

/**
 * The room's messages: the room events from IM (closed, roles, mute, heat, profile, settings) go
 * to the room listener; the group's recent history fills the message list, the room notice is
 * the pinned line, and a slow poll picks up what a dropped connection missed.
 */
object MessageSync {
    @JvmField var generation: Long = 0L
    @JvmField var roomId: String? = null
    @JvmField var appContext: Context? = null
    @JvmField var registered: Boolean = false
    @JvmField val messages: MutableList<V2TIMMessage> = java.util.concurrent.CopyOnWriteArrayList()
    @JvmField var historyJob: Job? = null
    @JvmField var pinnedJob: Job? = null
    @JvmField var pollJob: Job? = null
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** The room events listener (kind 0 of the room's IM listener). */
    @JvmField val messageListener = ImCustomMessageListener(0)

    private const val HISTORY_COUNT = 50
    private const val POLL_MS = 30_000L

    private suspend fun fetchHistory(roomId: String): List<V2TIMMessage> = suspendCancellableCoroutine { cont ->
        val option = V2TIMMessageListGetOption()
        option.setGroupID(roomId)
        option.setCount(HISTORY_COUNT)
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG)
        V2TIMManager.getMessageManager().getHistoryMessageList(option, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(t: List<V2TIMMessage>?) {
                if (cont.isActive) cont.resume(t.orEmpty())
            }

            override fun onError(code: Int, desc: String?) {
                if (cont.isActive) cont.resume(emptyList())
            }
        })
    }

    /** Adds the room's recent messages not yet listed, oldest first. */
    suspend fun loadHistory(context: Context, roomId: String) {
        val history = fetchHistory(roomId)
        if (roomId != this.roomId) return
        val known = messages.mapNotNullTo(HashSet()) { it.msgID }
        for (message in history.sortedBy { it.seq }) {
            if (message.msgID != null && !known.add(message.msgID)) continue
            messages.add(message)
            MessageStore.messages.add(message)
        }
        MessageStore.notifyChanged()
    }

    /** The room's notice is the line pinned over the messages. */
    suspend fun loadPinned(context: Context, roomId: String) {
        val app = context.applicationContext as VoiceApplication
        val notice = runCatching { app.services().roomApi.room(roomId).data?.notice }.getOrNull()
        if (roomId != this.roomId || notice.isNullOrBlank()) return
        RoomManager.applyNotice(notice)
    }

    suspend fun poll(generation: Long, context: Context, roomId: String) {
        while (generation == this.generation && roomId == this.roomId) {
            delay(POLL_MS)
            if (generation != this.generation || roomId != this.roomId) return
            loadHistory(context, roomId)
        }
    }

    fun reset() {
        generation += 1L
        historyJob?.cancel()
        historyJob = null
        pinnedJob?.cancel()
        pinnedJob = null
        pollJob?.cancel()
        pollJob = null
        roomId = null
        appContext = null
        messages.clear()
        MessageStore.clear()
    }
}
