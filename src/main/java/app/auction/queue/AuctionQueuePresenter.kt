/*
 * Drives a room's guest queue panel. It loads the queue from the room API, renders it, and wires
 * the toggle, invite and reject actions back into further API calls. Every network action goes
 * through launchQueueJob, which allows one job at a time and only while the room is still current.
 * A reload requested while a job runs is remembered in queuedAgain and replayed once that job
 * finishes. Seat changes observed by syncSeatState feed the same reload path.
 */
package app.auction.queue

import android.app.Activity
import com.tencent.imsdk.v2.V2TIMManager
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.AuctionQueueDto
import com.brinobex.voice.core.network.RoomApi
import com.brinobex.voice.core.network.RoomTargetRequest
import app.face.state.LantaRenHelper
import app.auction.ConnectListener
import app.auction.MessageListener
import app.room.BaseAuctionPresenter
import app.room.RoomManager
import app.room.SeatManager
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.distinctUntilChanged

class AuctionQueuePresenter(
        activity: Activity,
        val room: String
) : BaseAuctionPresenter(activity) {
    @JvmField val queueDialog = LantaRenHelper(activity)
    /**
     * True while a launchQueueJob coroutine runs; it blocks new jobs and makes invalidateQueue
     * defer its reload instead of starting one.
     */
    private var pending = false
    /**
     * Set when a reload is requested during a job and cleared in launchQueueJob's finally block,
     * so several requests collapse into one reload.
     */
    private var queuedAgain = false
    @JvmField val imListener = ConnectListener(1, activity, this)
    @JvmField val advancedMsgListener = MessageListener(1, activity, this)
    /**
     * Receives the user ID and seat number from a successful invite response.
     */
    private val seatInviteCallback: (String, Int) -> Unit = SeatManager::inviteToSeatWithFeedback

    private val roomApi: RoomApi
        get() = (activity.application as VoiceApplication).appContainer().roomApi

    override fun removeListeners() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener)
        V2TIMManager.getInstance().removeIMSDKListener(imListener)
    }

    @JvmName("invalidateQueue")
    internal fun invalidateQueue() {
        // Requests for a room that is no longer current are dropped, not deferred.
        if (room != RoomManager.currentRoomId) return
        if (pending) {
            queuedAgain = true
            return
        }
        loadQueue()
    }

    /**
     * A non-zero response code becomes an exception carrying the server message, or
     * QUEUE_LOAD_FAILED when that message is blank, so launchQueueJob reports it as a toast and a
     * retry state.
     */
    fun loadQueue() = launchQueueJob {
        val response = roomApi.companionGuestQueue(room)
        val queue =
                response.data.takeIf { response.code == 0 }
                        ?: throw IllegalStateException(
                                response.msg.ifBlank { QUEUE_LOAD_FAILED }
                        )
        applyQueue(queue)
    }

    /**
     * Throwing on a room switch makes the enclosing job report failure instead of rendering a
     * stale queue; this is called from loadQueue and from the toggle and reject jobs with the
     * queue they get back.
     */
    fun applyQueue(queue: AuctionQueueDto) {
        if (room != RoomManager.currentRoomId) {
            throw IllegalStateException(QUEUE_ROOM_CHANGED)
        }
        queueDialog.renderQueue(
                queue = queue,
                onToggle = if (queue.canInvite) null else {
                    {
                        launchQueueJob {
                            val response =
                                    if (queue.queued) roomApi.leaveCompanionGuestQueue(room)
                                    else roomApi.joinCompanionGuestQueue(room)
                            val updatedQueue =
                                    response.data.takeIf { response.code == 0 }
                                            ?: throw IllegalStateException(
                                                    response.msg.ifBlank { TOGGLE_MSG }
                                            )
                            applyQueue(updatedQueue)
                        }
                    }
                },
                onInvite = { entry ->
                    launchQueueJob {
                        val response =
                                roomApi.inviteCompanionGuestQueue(room, RoomTargetRequest(entry.userId))
                        val invite =
                                response.data.takeIf { response.code == 0 }
                                        ?: throw IllegalStateException(
                                                response.msg.ifBlank { INVITE_MSG }
                                        )
                        // The invite is only carried out for seat 9 in the room that is still current
                        if (room != RoomManager.currentRoomId || invite.seatNo != 9) {
                            throw IllegalStateException(ROOM_STATE_CHANGED)
                        }
                        seatInviteCallback.invoke(invite.userId, invite.seatNo)
                    }
                },
                onReject = { entry ->
                    launchQueueJob {
                        val response =
                                roomApi.rejectCompanionGuestQueue(room, RoomTargetRequest(entry.userId))
                        val updatedQueue =
                                response.data.takeIf { response.code == 0 }
                                        ?: throw IllegalStateException(
                                                response.msg.ifBlank { REJECT_MSG }
                                        )
                        applyQueue(updatedQueue)
                    }
                }
        )
    }

    fun launchQueueJob(action: suspend () -> Unit) {
        // A call made while another job is pending is ignored, not queued, so taps during loading
        // do nothing; only invalidateQueue records a deferred reload.
        if (pending || room != RoomManager.currentRoomId) return
        pending = true
        scope.launch {
            try {
                action()
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                AppToast.show(error.message ?: FAILED_MSG)
                // Retry goes through invalidateQueue, so it does nothing if the room has changed
                // meanwhile.
                queueDialog.showLoadFailed(::invalidateQueue)
            } finally {
                // Pending must be cleared before the replay, otherwise loadQueue's launchQueueJob
                // would return at once. Example: invalidateQueue called twice during a toggle sets
                // queuedAgain once, giving a single reload here.
                pending = false
                if (queuedAgain) {
                    queuedAgain = false
                    loadQueue()
                }
            }
        }
    }

    fun syncSeatState() {
        scope.launch {
            // Only the list of seated user IDs is compared, so each distinct list collected, the
            // first included, triggers invalidateQueue, while changes to other seat fields do not.
            val seatList = SelsaRaStore.create(room).selsaRaState.seatList
            (seatList.map { seats -> seats.map { it.userInfo.userID } }).distinctUntilChanged()
                    .collect { invalidateQueue() }
        }
    }

    internal companion object {
        const val QUEUE_ROOM_CHANGED = "房间已切换，请重新打开队列"
        const val ROOM_STATE_CHANGED = "房态已变化，请重新操作"
        const val INVITE_MSG = "审核邀请失败"
        const val REJECT_MSG = "审核失败"
        const val TOGGLE_MSG = "排队操作失败"
        const val QUEUE_LOAD_FAILED = "队列加载失败"
        const val FAILED_MSG = "操作失败，请重试"
    }
}
