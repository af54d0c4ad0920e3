/*
 * Presents a room's auction queue dialog. launchSafely runs one guarded coroutine at a time,
 * tracked by the running flag. invalidateQueue defers a refresh while a job is busy, and
 * AuctionQueueGuard clears the flag and replays it. Loaded and toggled queues are rendered by
 * applyQueue, and the entry points drop or reject work once this room is no longer the current
 * one.
 */
package app.auction

import android.app.Activity
import app.face.state.LantaRenHelper
import app.moment.RoomActionCallback
import app.moment.SwitchLambda
import app.room.BaseAuctionPresenter
import app.room.SeatManager
import app.room.RoomManager
import com.tencent.imsdk.v2.V2TIMManager
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.AuctionQueueDto
import com.brinobex.voice.core.network.RoomApi
import kotlinx.coroutines.launch

class AuctionQueueManager(activity: Activity, val roomId: String) : BaseAuctionPresenter(activity) {

    /**
     * Set by launchSafely and cleared only in AuctionQueueGuard's finally block. While it is true,
     * new launches are dropped.
     */
    var running = false
    /**
     * Holds at most one deferred refresh, so repeated invalidations during a run collapse into a
     * single reload.
     */
    var pendingRefresh = false
    val inviteCallback: (String, Int) -> Unit = SeatManager::inviteToSeatWithFeedback
    val dialogHelper = LantaRenHelper(
        host = activity
    )

    private val imListener = ConnectListener(0, activity, this)
    private val messageListener = MessageListener(0, activity, this)

    /** The IM listeners, as RoomTaskLambda kind 5 registers them from Java when it opens the queue. */
    fun messageListener(): MessageListener = messageListener

    fun imListener(): ConnectListener = imListener

    override fun unregisterListeners() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener)
        V2TIMManager.getInstance().removeIMSDKListener(imListener)
    }

    fun getRoomApi(): RoomApi = (activity.application as VoiceApplication).container.roomApi

    // ═════════════════════ 排麦功能 ═════════════════════

    /** 请求刷新排麦队列（根据当前房间过滤，避免串房） */
    fun invalidateQueue() {
        if (roomId != RoomManager.currentRoomId) return
        if (running) {
            pendingRefresh = true
        } else {
            loadAuctionQueue()
        }
    }

    /** 加载排麦列表并展示 */
    fun loadAuctionQueue() {
        launchSafely(AuctionQueueLoader(this)::load)
    }

    /** 将当前队列状态渲染到弹窗中 */
    fun applyQueue(dto: AuctionQueueDto) {
        // This throws rather than returning, so the guard shows the message and retry dialog
        // instead of rendering another room's queue.
        if (roomId != RoomManager.currentRoomId) throw IllegalStateException("房间已切换，请重新打开队列")
        dialogHelper.renderQueue(
            dto, RoomActionCallback(8, this, dto),
            SwitchLambda(15, this), null
        )
    }

    // ═════════════════════ 内部工具 ═════════════════════

    /** 带 running 锁和异常处理的协程发射器 */
    fun launchSafely(block: suspend () -> Unit) {
        // A second launch while one runs is dropped, not queued. Callers that must not lose a
        // refresh go through invalidateQueue.
        if (running) return
        if (roomId != RoomManager.currentRoomId) return
        running = true
        scope.launch {
            AuctionQueueGuard(block, this@AuctionQueueManager).guard()
        }
    }

}
