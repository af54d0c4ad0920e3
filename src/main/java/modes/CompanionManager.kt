package modes

import android.content.Context
import app.callbacks2.CompanionState
import app.lantaren.pk.CompanionHallManager
import app.lantaren.pk.RoomActionHandler
import app.room.ImConnectListener
import app.room.ImCustomMessageListener
import app.room.SeatManager
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.AuctionQueueDto
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.RoomApi
import com.brinobex.voice.core.network.RoomTargetRequest
import com.tencent.imsdk.v2.V2TIMManager
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import matching.CompanionMatcher
import stores.CompanionQueueStore

/**
 * The companion side of the current room: the companion hall (CompanionHallManager) is started
 * for the room, its IM events and reconnects reach the hall, and the guest queue (join, leave,
 * invite to a seat, kick) runs against the server and is kept in CompanionQueueStore.
 */
object CompanionManager {
    @JvmField var roomId: String? = null
    @JvmField var appContext: Context? = null
    @JvmField var activityRef: WeakReference<Context>? = null
    @JvmField var matcher: CompanionMatcher? = null
    @JvmField var matchJob: Job? = null
    @JvmField var queueJob: Job? = null
    @JvmField var registered: Boolean = false
    @JvmField var seatNumbers: Set<Int> = emptySet()

    /** The hall's IM events (kind 2 of the room's IM listener). */
    @JvmField val messageListener = ImCustomMessageListener(2)

    /** Restarts the hall session after a reconnect. */
    @JvmField val sdkListener = ImConnectListener(1)

    @JvmField val scope: CoroutineScope = CompanionHallManager.scope

    private const val POLL_MS = 10_000L

    private fun api(): RoomApi? = (appContext?.applicationContext as? VoiceApplication)?.services()?.roomApi

    /** The room's seat list as the hall hears it (SeatStateCollector's companion collector: each change is reported). */
    @JvmField var seatJob: Job? = null

    /** Starts the hall for the room and loads its state. */
    suspend fun restore() {
        val room = roomId ?: return
        CompanionHallManager.roomId = room
        CompanionHallManager.appContext = appContext
        // The host's tap on a talent's seat opens its pick sheet (选中, 下单); the 下单 count goes to the hall.
        @Suppress("UNCHECKED_CAST")
        CompanionState.onSeatPick = RoomActionHandler.heartbeatDialog as Function2<Int, String, Unit>
        CompanionState.onGuestChanged = RoomActionHandler.pkAction
        seatJob?.cancel()
        seatJob = scope.launch { SelsaRaStore.create(room).selsaRaState.seatList.collect { CompanionHallManager.onSeatsChanged() } }
        CompanionHallManager.fetchCompanionHall()
        loadQueue(room)
    }

    private fun applyQueue(room: String, dto: AuctionQueueDto) {
        if (room != roomId) return
        CompanionQueueStore.userIds.clear()
        CompanionQueueStore.userIds.addAll(dto.items.map { it.userId })
        CompanionQueueStore.queueCount = dto.items.size
        CompanionQueueStore.notifyChanged()
    }

    private suspend fun loadQueue(room: String) {
        val dto = runCatching { api()?.companionGuestQueue(room) }.getOrNull()?.takeIf { it.code == 0 }?.data ?: return
        applyQueue(room, dto)
    }

    /** Every ten seconds the guest queue, and the hall: a pick or a payment keeps the card, so its message brings no refresh. */
    suspend fun pollQueue(roomId: String) {
        while (roomId == this.roomId) {
            loadQueue(roomId)
            runCatching { CompanionHallManager.fetchCompanionHall() }
            delay(POLL_MS)
        }
    }

    fun refreshQueueCount() {
        val room = roomId ?: return
        scope.launch { loadQueue(room) }
    }

    private fun queueAction(failure: String, call: suspend (RoomApi, String) -> Envelope<AuctionQueueDto>) {
        val room = roomId ?: return
        val api = api() ?: return
        scope.launch {
            val envelope = runCatching { call(api, room) }.getOrNull()
            val dto = envelope?.takeIf { it.code == 0 }?.data
            if (dto == null) {
                AppToast.show(envelope?.msg?.takeIf { it.isNotBlank() } ?: failure)
                return@launch
            }
            applyQueue(room, dto)
        }
    }

    fun joinQueue() = queueAction("排队失败，请重试") { api, room -> api.joinCompanionGuestQueue(room) }

    fun leaveQueue() = queueAction("退出排队失败，请重试") { api, room -> api.leaveCompanionGuestQueue(room) }

    fun kick(userId: String) = queueAction("操作失败，请重试") { api, room -> api.rejectCompanionGuestQueue(room, RoomTargetRequest(userId)) }

    /** Invites a queued guest to the first empty companion seat. */
    fun invite(userId: String) {
        val room = roomId ?: return
        val api = api() ?: return
        scope.launch {
            val envelope = runCatching { api.inviteCompanionGuestQueue(room, RoomTargetRequest(userId)) }.getOrNull()
            if (envelope == null || envelope.code != 0) {
                AppToast.show(envelope?.msg?.takeIf { it.isNotBlank() } ?: "邀请失败，请重试")
                return@launch
            }
            val seat = SeatManager.emptySeats().firstOrNull { it in seatNumbers }
            if (seat == null) {
                AppToast.show("暂无空闲麦位")
            } else {
                SeatManager.inviteToSeatWithFeedback(userId, seat)
            }
            loadQueue(room)
        }
    }

    /** The self user accepted a match offer: they join the room's guest queue. */
    fun acceptMatch(roomId: String, userId: String) {
        if (roomId != this.roomId) return
        matchJob?.cancel()
        joinQueue()
    }

    fun reset() {
        matchJob?.cancel()
        matchJob = null
        seatJob?.cancel()
        seatJob = null
        queueJob?.cancel()
        queueJob = null
        matcher = null
        if (registered) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener)
            V2TIMManager.getInstance().removeIMSDKListener(sdkListener)
            registered = false
        }
        roomId = null
        appContext = null
        activityRef = null
        seatNumbers = emptySet()
        CompanionQueueStore.clear()
        CompanionHallManager.reset()
    }
}
