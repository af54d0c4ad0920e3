/*
 * Handles the result of an enter-room request for one LantaRenRootView. On failure it logs, shows
 * a toast or reports the code, broadcasts an owner-leave event through TUICore with the view's
 * liveID, resets the chat store's pending action and finishes the hosting Activity. On success it
 * logs the seat setup, stores the LiveInfo in the chat store, invokes the cover request factory
 * with the live ID, calls onRoomEntered, and only then sets PLAYING as the pending action. The
 * manager and its chatStore are both nullable, and each store update is skipped when either is
 * missing.
 */
package app.lantaren.ui

import android.app.Activity
import androidx.security.crypto.a_2
import app.tornerix.ErrorReporter
import app.tornerix.RoomCoverResolver
import app.lantaren.store.PendingAction
import com.tencent.qcloud.tuicore.TUICore
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView
import io.trtc.tuikit.atomicx.widget.basicwidget.toast.AtomicToast
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveInfoCompletionHandler

class EnterRoomHandler(private val roomView: LantaRenRootView) : LiveInfoCompletionHandler {

    override fun onFailure(code: Int, desc: String) {
        LantaRenRootView.LOGGER.error("enter room failed, error: $code, message: $desc")

        // The same context serves both for the toast string lookup and for finishing the screen at
        // the end.
        val ctx = roomView.hostContext
        if (code == 100004) {
            // 100004：保留的房间已不在直播状态
            AtomicToast.show(ctx, ctx.getString(R.string.common_keep_room_not_live), AtomicToast.Style.ERROR)
        } else {
            // Every code other than 100004 is passed to ErrorReporter and gets no toast here.
            ErrorReporter.report(code)
        }

        val roomId = roomView.liveID
        // Sent for every failure code, after the toast or report.
        TUICore.notifyEvent(
            "EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OWNER_LEAVE_KEEP_ROOM",
            mapOf("roomId" to roomId)
        )
        val manager = roomView.lantaRenManager
        if (manager != null) {
            // Resets the pending action to NONE; skipped when the manager or its chatStore is
            // null.
            manager.chatStore?.setPendingAction(PendingAction.NONE)
        }
        // If the host context is not an Activity, nothing is finished and the view stays open.
        if (ctx is Activity) {
            ctx.finish()
        }
    }

    override fun onSuccess(liveInfo: LiveInfo) {
        val liveID = liveInfo.liveID
        val seatMode = liveInfo.seatMode
        val seatTemplate = liveInfo.seatTemplate
        val maxSeatCount = liveInfo.maxSeatCount
        val ownerId = liveInfo.liveOwner.userID
        val keepOwnerOnSeat = liveInfo.keepOwnerOnSeat
        android.util.Log.i(
            "SeatTake",
            "进房成功 liveId=$liveID seatMode=$seatMode template=$seatTemplate maxSeat=$maxSeatCount owner=$ownerId keepOwner=$keepOwnerOnSeat"
        )
        val manager = roomView.lantaRenManager
        if (manager != null) {
            // The live info is stored before LantaRenRootView.f runs.
            manager.chatStore?.setLiveInfo(liveInfo)
        }
        // The factory is nullable, so no request is made when it is unset; whatever it returns is
        // ignored.
        RoomCoverResolver.imRequestFactory?.invoke(liveInfo.liveID)
        roomView.onRoomEntered()
        // The manager is read again after LantaRenRootView.f, so PLAYING goes to whichever
        // manager the view holds at that point.
        val managerAfter = roomView.lantaRenManager
        if (managerAfter != null) {
            managerAfter.chatStore?.setPendingAction(PendingAction.PLAYING)
        }
    }
}
