/*
 * Keeps a shared list of pending seat applies in step with the server for the room in roomId.
 * restore fetches the list and swaps it in. The IM message listener, the reconnect listener, poll,
 * accept and reject all end by calling restore. Each change to applies ends in notifyChanged,
 * which runs every registered listener. api() is null until appContext is set, so loads return
 * early before then. restore does nothing while roomId is null, and reset clears the room and
 * empties the list.
 */
package modes

import android.content.Context
import app.room.SelsaRaController
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.RoomApi
import com.brinobex.voice.core.network.SeatAcceptRequest
import com.brinobex.voice.core.network.SeatApplyView
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSDKListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import stores.RoomRoleStore

/**
 * The seat applies of the current room, for the users who may manage them: loaded on entry, on
 * the server's room events and after a reconnect, and polled while the room is open. Accepting
 * seats the applicant on the seat the server resolves; rejecting drops the apply.
 */
object SeatApplyManager {
    @JvmField var appContext: Context? = null
    @JvmField var imEventSender: String? = null
    @JvmField var roomId: String? = null
    @JvmField var job: Job? = null
    @JvmField var registered: Boolean = false
    /**
     * SupervisorJob keeps one failed launch from cancelling the others; Main.immediate runs a
     * launch at once when already on the main thread.
     */
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** The pending applies, oldest first. */
    @JvmField val applies: MutableList<SeatApplyView> = java.util.concurrent.CopyOnWriteArrayList()
    /**
     * The observers notifyChanged runs; a copy-on-write list lets a listener add or remove
     * listeners while they are being iterated.
     */
    @JvmField val listeners: MutableList<() -> Unit> = java.util.concurrent.CopyOnWriteArrayList()

    private const val POLL_MS = 10_000L

    @JvmField
    val messageListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage?) {
            val room = roomId ?: return
            if (msg?.groupID != room) return
            // Only messages in the room's group from the configured event sender reload the list;
            // while the sender is null or blank, no message does.
            val sender = imEventSender
            if (sender.isNullOrBlank() || msg.sender != sender) return
            scope.launch { restore() }
        }
    }

    @JvmField
    val sdkListener = object : V2TIMSDKListener() {
        override fun onConnectSuccess() {
            // A reconnect reloads the list only while a room is set.
            if (roomId != null) scope.launch { restore() }
        }
    }

    private fun api(): RoomApi? = (appContext?.applicationContext as? VoiceApplication)?.services()?.roomApi

    /** Loads the room's applies once; only users who may manage them see them. */
    suspend fun restore() {
        val room = roomId ?: return
        // A user who cannot manage this room gets an empty list, and listeners are told only if
        // something was cleared.
        if (!RoomRoleStore.canManage || RoomRoleStore.roomId != room) {
            if (applies.isNotEmpty()) {
                applies.clear()
                notifyChanged()
            }
            return
        }
        // A thrown call, a nonzero code or missing data leaves the current list as it is.
        val list = runCatching { api()?.seatApplies(room) }.getOrNull()?.takeIf { it.code == 0 }?.data ?: return
        // The room may change or be reset during the request, and a late result for the old room
        // is dropped.
        if (room != roomId) return
        applies.clear()
        // Applies with a blank applyId are left out, since accept and reject find applies by that
        // id.
        applies.addAll(list.filter { it.applyId.isNotBlank() })
        notifyChanged()
    }

    suspend fun poll(roomId: String) {
        while (roomId == this.roomId) {
            delay(POLL_MS)
            // The room is checked again after each wait, so a reset or room switch ends the loop
            // without one more load.
            if (roomId != this.roomId) return
            restore()
        }
    }

    fun accept(applyId: String) {
        val room = roomId ?: return
        // The local apply is read before the call, since restore may replace the list; it fills in
        // what the answer leaves out.
        val apply = applies.firstOrNull { it.applyId == applyId }
        scope.launch {
            val envelope = runCatching {
                api()?.acceptSeatApply(room, applyId, SeatAcceptRequest(SelsaRaController.getInvitableSeatIndexes()))
            }.getOrNull()
            val accepted = envelope?.takeIf { it.code == 0 }?.data
            if (accepted == null) {
                AppToast.show(envelope?.msg?.takeIf { it.isNotBlank() } ?: "操作失败，请重试")
                return@launch
            }
            // Seat choice is resolvedSeatNo, then the apply's seatNo, then the answer's seatNo;
            // for example, with resolvedSeatNo null and apply seatNo 3, seat 3 is used. A blank
            // userId falls back to the apply's user.
            SelsaRaController.admitUserToSeat(accepted.resolvedSeatNo ?: apply?.seatNo ?: accepted.seatNo, accepted.userId.ifBlank { apply?.userId.orEmpty() })
            restore()
        }
    }

    fun reject(applyId: String) {
        val room = roomId ?: return
        scope.launch {
            val envelope = runCatching { api()?.rejectSeatApply(room, applyId) }.getOrNull()
            // A thrown or coded failure shows the server message if it is not blank, otherwise a
            // generic one; the list is reloaded only on success.
            if (envelope == null || envelope.code != 0) {
                AppToast.show(envelope?.msg?.takeIf { it.isNotBlank() } ?: "操作失败，请重试")
                return@launch
            }
            restore()
        }
    }

    private fun notifyChanged() {
        for (listener in listeners) listener()
    }

    fun reset() {
        job?.cancel()
        job = null
        // Clearing roomId also ends a running poll loop at its next check.
        roomId = null
        imEventSender = null
        appContext = null
        applies.clear()
        notifyChanged()
    }
}
