package gift

import androidx.lifecycle.ProcessLifecycleOwner
import app.dradario.ObvaRiaSync
import app.dradario.RoomToken
import app.room.ImCustomMessageListener
import com.brinobex.voice.VoiceApplication
import com.tencent.imsdk.v2.V2TIMMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * The gift side of the current room: the room's seat-gift sync (ObvaRiaSync) is started for the
 * room on entry and stopped on leave; gift messages from IM reach it through [messageListener].
 * Gift messages not yet shown by the gift panel wait in [queue].
 */
object GiftMessageCenter {
    @JvmField var roomId: String? = null
    @JvmField var generation: Long = 0L
    @JvmField var job: Job? = null
    @JvmField val pendingIds: MutableSet<String> = LinkedHashSet()
    @JvmField val queue: MutableList<V2TIMMessage> = ArrayList()
    @JvmField var lastSeq: Long = 0L
    @JvmField var retryCount: Int = 0
    @JvmField var listening: Boolean = false

    /** The IM listener that hands the room's gift messages to the seat-gift sync. */
    @JvmField val messageListener = ImCustomMessageListener(7)

    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** The waiting gift messages, oldest first; each is handed out once. */
    @Synchronized
    fun pendingGifts(): List<V2TIMMessage> {
        val list = queue.toList()
        queue.clear()
        pendingIds.clear()
        return list
    }

    /** Adds a gift message for the room, once per message id; older sequences are dropped. */
    @Synchronized
    fun enqueue(message: V2TIMMessage) {
        if (message.groupID != roomId) return
        val id = message.msgID ?: return
        if (message.seq in 1..lastSeq || !pendingIds.add(id)) return
        queue.add(message)
        lastSeq = maxOf(lastSeq, message.seq)
    }

    /**
     * Starts the seat-gift sync for [roomId]: a new room token makes every result of an earlier
     * room stale, then the seats' gift values are reported.
     */
    suspend fun sync(app: VoiceApplication, roomId: String, generation: Long, accountId: String?, state: GiftSyncState) {
        if (generation != this.generation || roomId != this.roomId || state.roomId != roomId) return
        val holder = ObvaRiaSync.state
        holder.generation += 1L
        holder.token = RoomToken(roomId, holder.generation)
        // Added before the room is set, so adding it reports nothing; startReport below does.
        ProcessLifecycleOwner.get().lifecycle.addObserver(ObvaRiaSync.listener)
        ObvaRiaSync.currentRoomId = roomId
        ObvaRiaSync.appContext = app
        ObvaRiaSync.startReport(app, roomId)
    }

    fun reset() {
        generation += 1L
        job?.cancel()
        job = null
        synchronized(this) {
            pendingIds.clear()
            queue.clear()
        }
        lastSeq = 0L
        retryCount = 0
        roomId = null
        ObvaRiaSync.onRoomLeft()
    }
}
