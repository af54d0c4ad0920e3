/*
 * Reacts to guest and seat events from the live SDK for one LantaRenRootView. Both invitation
 * callbacks first drop events when the SDK's current live is not this view's liveID. An invitation
 * in a recommend room is ignored if the local user already holds a seat; otherwise it is either
 * stored through inviteHolder.handleRoomInvite or shown at once through a DispatchLambda.
 * Cancellation removes the stored room and host pair and closes a showing alert dialog, and a seat
 * kick shows a toast unless an auction is running and the seat is 2 to 4.
 */
package app.lantaren.ui

import android.content.Context
import app.callbacks2.AuctionSeatState
import app.callbacks2.CompanionState
import app.common.DispatchLambda
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView
import io.trtc.tuikit.atomicx.widget.basicwidget.toast.AtomicToast
import io.trtc.tuikit.atomicxcore.api.live.GuestListener
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo

/**
 * 连麦相关回调：主持人邀请 / 取消邀请 / 被踢下麦提示。
 */
internal class GuestSeatListener(
    private val context: Context,
    private val roomView: LantaRenRootView
) : GuestListener() {

    override fun onHostInvitationReceived(hostUser: LiveUserInfo) {
        if (roomView.liveListStore.liveState.currentLive.value.liveID != roomView.liveID) {
            return
        }
        if (CompanionState.isRecommendRoom(roomView.liveID)) {
            val currentSeats = roomView.selsaRaStore.selsaRaState.seatList.value
            // The local user counts as seated when any seat's userID equals the room engine's own
            // user id.
            val onSeat = currentSeats.any { it.userInfo.userID == TUIRoomEngine.getSelfInfo().userId }
            if (onSeat) return
        }
        val roomState = CompanionState.stage           // "recommend" | 其它
        val isCurrentRoom = CompanionState.roomId == roomView.liveID
        val isAuction = AuctionSeatState.isAuction()
        // Non-null only when CompanionState points at this room and no auction runs; for example,
        // stage "recommend" in another room gives null, so the invite is shown directly.
        val safeRoomState: String? = if (isCurrentRoom && !isAuction) roomState else null
        val holder = roomView.inviteHolder
        val roomId = roomView.liveID
        val userId = hostUser.userID
        // Built before the checks but only invoked in the non-recommend branch.
        val showInvite = DispatchLambda(25, roomView, hostUser)
        // Goes on only when the room id and host userID are non-blank and the room id equals the
        // value returned by the holder's payload; otherwise the invitation is dropped.
        if (!roomId.isBlank() && roomId == (holder.payload as () -> Any?).invoke() && !userId.isBlank()) {
            // 推荐场景下先暂存邀请，否则直接处理
            if (safeRoomState == "recommend") {
                holder.handleRoomInvite(roomId, userId)
            } else {
                showInvite.invoke()
            }
        }
    }

    override fun onHostInvitationCancelled(hostUser: LiveUserInfo) {
        if (roomView.liveListStore.liveState.currentLive.value.liveID != roomView.liveID) {
            return
        }
        val holder = roomView.inviteHolder
        (holder.target as MutableMap<Any?, Any?>).remove(Pair(roomView.liveID, hostUser.userID))

        // Without a dialog there is nothing left to close.
        val dialog = roomView.alertDialog ?: return
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    override fun onKickedOffSeat(seatIndex: Int, hostUser: LiveUserInfo) {
        val isAuction = AuctionSeatState.isAuction()
        // The range is inclusive, so seats 2, 3 and 4 stay silent during an auction while seat 1
        // or 5 still gets the toast.
        if (isAuction && seatIndex in 2..4) {
            return
        }
        AtomicToast.show(
            context,
            context.getString(R.string.common_lantaren_kicked_out_of_seat),
            AtomicToast.Style.INFO
        )
    }
}
