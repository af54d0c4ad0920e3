package modes

import android.app.Dialog
import android.content.Context
import app.auction.store.PendingBidStore
import app.lantaren.pk.AuctionLoopStarter
import app.lantaren.pk.AuctionRoomManager
import com.brinobex.voice.core.network.AuctionSnapshot
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import roomglobal.AuctionState

/**
 * The auction of the current room as RoomManager starts and stops it: the room's auction state
 * (AuctionRoomManager) under the names RoomManager uses, its snapshot polled while the room is
 * an auction room, and its views attached when the room view is ready.
 */
object AuctionManager : ITUINotification {

    var roomId: String?
        get() = AuctionRoomManager.roomId
        set(value) { AuctionRoomManager.roomId = value }

    var appContext: Context?
        get() = AuctionRoomManager.appContext
        set(value) { AuctionRoomManager.appContext = value }

    var activityRef: WeakReference<Context>?
        get() = AuctionRoomManager.activityRef
        set(value) { AuctionRoomManager.activityRef = value }

    var selfUserId: String
        get() = AuctionRoomManager.selfUserId
        set(value) { AuctionRoomManager.selfUserId = value }

    var isHost: Boolean
        get() = AuctionRoomManager.isHost
        set(value) { AuctionRoomManager.isHost = value }

    /** Bumped on each room session; late results of an earlier one are dropped. */
    var generation: Long
        get() = AuctionRoomManager.sessionId
        set(value) { AuctionRoomManager.sessionId = value }

    var job: Job?
        get() = AuctionRoomManager.syncJob
        set(value) { AuctionRoomManager.syncJob = value }

    var pending: Job?
        get() = AuctionRoomManager.pendingJob
        set(value) { AuctionRoomManager.pendingJob = value }

    var repository: PendingBidStore?
        get() = AuctionRoomManager.packageStore
        set(value) { AuctionRoomManager.packageStore = value }

    var lastResult: AuctionSnapshot?
        get() = AuctionRoomManager.snapshot
        set(value) { AuctionRoomManager.snapshot = value }

    var registered: Boolean
        get() = AuctionRoomManager.listenerRegistered
        set(value) { AuctionRoomManager.listenerRegistered = value }

    val messageListener get() = AuctionRoomManager.msgListener

    val scope: CoroutineScope get() = AuctionRoomManager.scope

    /** The auction result sheet while it shows. */
    @JvmField
    var resultSheet: Dialog? = null

    private const val POLL_MS = 5_000L

    /** Loads the auction snapshot, then offers to recover an unconfirmed bid. */
    suspend fun restore() = AuctionLoopStarter().run()

    suspend fun poll(roomId: String) {
        while (roomId == this.roomId) {
            delay(POLL_MS)
            if (roomId != this.roomId) return
            AuctionRoomManager.fetchAuctionSnapshot()
        }
    }

    fun refresh() = AuctionRoomManager.refreshHud()

    /** The room is not an auction room: no poll and no auction views. */
    fun stop() {
        AuctionRoomManager.syncJob?.cancel()
        AuctionRoomManager.syncJob = null
        AuctionRoomManager.removeViews()
    }

    fun reset() {
        resultSheet?.dismiss()
        resultSheet = null
        // RoomManager registers this object for the room view event; the room state unregisters
        // only itself.
        if (registered) TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_VOICE_ROOM_VIEW_READY", this)
        AuctionRoomManager.reset()
        AuctionState.enabled = false
    }

    override fun onNotifyEvent(key: String, subKey: String, param: Map<String, Any>?) =
        AuctionRoomManager.onNotifyEvent(key, subKey, param)
}
