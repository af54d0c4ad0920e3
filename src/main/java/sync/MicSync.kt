package sync

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.brinobex.voice.VoiceApplication
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import stores.MicSeatStore

/**
 * Keeps the room's mic seats (MicSeatStore) in step with the server while the room is open: a
 * load at start, a reload on each group message of the room, and a slow poll while the app is in
 * the foreground. Work under a ticket that is no longer current stops.
 */
object MicSync {
    @JvmField var appContext: Context? = null
    @JvmField var roomId: String? = null
    @JvmField val ticketIssuer = MicTicketIssuer()
    @Volatile @JvmField var paused: Boolean = false
    @JvmField var retryCount: Int = 0
    @JvmField var registered: Boolean = false
    @JvmField var job: Job? = null
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private const val POLL_MS = 15_000L
    private const val MAX_RETRIES = 3

    @JvmField
    val messageListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage?) {
            val room = roomId ?: return
            if (msg?.groupID != room) return
            val context = appContext ?: return
            val ticket = ticketIssuer.ticketFor(room) ?: return
            scope.launch { loadSeats(context, ticket) }
        }
    }

    /** Pauses the poll while the app is in the background. */
    @JvmField
    val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            paused = false
        }

        override fun onStop(owner: LifecycleOwner) {
            paused = true
        }
    }

    private fun isCurrent(ticket: MicTicket) = ticketIssuer.current == ticket && roomId == ticket.roomId

    /** Loads the seats once; a failure counts a retry. */
    suspend fun loadSeats(context: Context, ticket: MicTicket) {
        val api = (context.applicationContext as VoiceApplication).services().roomApi
        val envelope = runCatching { api.roomSeats(ticket.roomId) }.getOrNull()
        if (!isCurrent(ticket)) return
        val seats = envelope?.takeIf { it.code == 0 }?.data
        if (seats == null) {
            retryCount += 1
            return
        }
        retryCount = 0
        MicSeatStore.seats.clear()
        MicSeatStore.seats.addAll(seats)
        MicSeatStore.users.clear()
        for (seat in seats) {
            val userId = seat.userId
            if (!userId.isNullOrBlank()) MicSeatStore.users[userId] = seat.seatNo
        }
        MicSeatStore.notifyChanged()
    }

    suspend fun start(context: Context, roomId: String, ticket: MicTicket) {
        while (isCurrent(ticket)) {
            if (!paused) {
                loadSeats(context, ticket)
                // Failed loads are retried sooner, a few times, before the normal pace resumes.
                if (retryCount in 1..MAX_RETRIES) {
                    delay(2_000L * retryCount)
                    continue
                }
            }
            delay(POLL_MS)
        }
    }

    fun reset() {
        job?.cancel()
        job = null
        ticketIssuer.current = null
        roomId = null
        appContext = null
        paused = false
        retryCount = 0
    }
}
