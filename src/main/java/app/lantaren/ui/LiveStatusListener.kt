/*
 * Handles the live-list events that end the user's stay in a room. A kick is logged, and unless it
 * comes from a login on another device, a toast is shown and TUICore gets a finish-activity event
 * carrying the view's liveID. When a live ends, nothing happens for an owner who ended it;
 * otherwise a toast is shown, the end reason is written into the chat store's user state,
 * DASHBOARD becomes the pending action and any alert dialog is dismissed.
 */
package app.lantaren.ui

import android.content.Context
import app.lantaren.store.VoiceRoomState
import app.lantaren.store.PendingAction
import com.tencent.qcloud.tuicore.TUICore
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView
import io.trtc.tuikit.atomicx.widget.basicwidget.toast.AtomicToast
import io.trtc.tuikit.atomicxcore.api.live.LiveEndedReason
import io.trtc.tuikit.atomicxcore.api.live.LiveKickedOutReason
import io.trtc.tuikit.atomicxcore.api.live.LiveListListener

internal class LiveStatusListener(
    private val context: Context,
    private val roomView: LantaRenRootView
) : LiveListListener() {

    override fun onKickedOutOfLive(liveID: String, reason: LiveKickedOutReason, message: String) {
        // Logs the view's liveID, not the liveID passed in by the callback.
        LantaRenRootView.LOGGER.log("onKickedOutOfRoom:[roomId:${roomView.liveID},reason:$reason,message:$message]")
        // For a login on another device only the log line above is produced.
        if (LiveKickedOutReason.BY_LOGGED_ON_OTHER_DEVICE != reason) {
            AtomicToast.show(
                context,
                context.getString(R.string.common_kicked_out_of_room_by_owner),
                AtomicToast.Style.INFO
            )
            TUICore.notifyEvent(
                "EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_FINISH_ACTIVITY",
                HashMap<String, Any>().apply { put("roomId", roomView.liveID) }
            )
        }
    }

    override fun onLiveEnded(liveID: String, reason: LiveEndedReason, message: String) {
        // Only the owner with reason ENDED_BY_HOST returns early; a guest, or the owner with any
        // other reason, goes on.
        if (reason == LiveEndedReason.ENDED_BY_HOST && roomView.isOwner()) {
            return
        }
        AtomicToast.show(
            context,
            context.getString(R.string.common_room_destroy),
            AtomicToast.Style.INFO
        )
        // 把结束原因写入状态
        roomView.lantaRenManager?.chatStore?.userState?.let { stateFlow ->
            val current = stateFlow.value
            // The reason is set on a copy, and that copy then replaces the whole value.
            val newState = VoiceRoomState.copyOf(current)
            newState.liveEndReason = reason
            stateFlow.value = newState
        }
        val manager = roomView.lantaRenManager
        if (manager != null) {
            // Set after the state update, so the end reason is already stored when DASHBOARD is
            // pending.
            manager.chatStore?.setPendingAction(PendingAction.DASHBOARD)
        }
        // Dismisses whatever dialog the view holds, and does nothing when it is null.
        roomView.alertDialog?.dismiss()
    }
}
