/*
 * A single click listener that many views share, choosing what a click does from the actionId
 * fixed at construction. Many ids only show a fixed toast. Others open a follow and collect popup,
 * toggle the camera, reject a co-guest application, remove a user from a seat in the current live,
 * or open PK panels or a cancel dialog. Ids 27 and 28, and any unmatched id including negatives,
 * all open the contribution board.
 */
package com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.profile

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import app.callbacks.IndexedCompletionHandler
import app.callbacks2.GuestAction
import app.callbacks2.AuctionSeatState
import app.moment.PageBinder
import app.util3.CommonUtils
import app.util5.StringUtils2
import app.lantaren.pk.AuctionRoomManager
import app.lantaren.pk.CompanionHallRefresh
import app.lantaren.pk.PkManager
import app.lantaren.ui.CompanionCardPanel
import app.wallet.withdraw.WalletDialogs
import kotlinx.coroutines.CoroutineScope
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.lantaren.companion.LantaRenFindGuestActivity
import io.trtc.tuikit.atomicx.callview.public_.controls.AudioCallerWaitingAndAcceptedView
import io.trtc.tuikit.atomicx.callview.public_.controls.VideoCallerAndCalleeAcceptedView
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import kotlinx.coroutines.launch

class ProfileActionClickListener(@JvmField val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionId) {
            0 -> GroupInfoLayout.v(v)
            1 -> {}
            2 -> CompanionCardPanel.notifyListener(GuestAction.LEDGER)
            3 -> CommonUtils.sessionHolder?.invoke()
            4 -> AppToast.show(R.string.ui_frozen)
            5 -> AppToast.show(R.string.ui_rtc_pending)
            6 -> {
                // Inflated without a parent, so the root's layout params from XML are not applied
                // and the popup sizes itself by wrap content.
                val view = LayoutInflater.from(v.context).inflate(R.layout.popup_w2_follow, null)
                // Focusable, outside-touchable and given a transparent background, so a tap
                // outside or a back press dismisses it.
                val popup = PopupWindow(view, WRAP_CONTENT, WRAP_CONTENT, true).apply {
                    elevation = 12f
                    isOutsideTouchable = true
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
                // Both popup buttons share one listener that is given the popup.
                val listener = com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo.ScheduleInfoClickListener(11, popup)
                view.findViewById<View>(R.id.btn_popup_follow).setOnClickListener(listener)
                view.findViewById<View>(R.id.btn_popup_collect).setOnClickListener(listener)
                // Shown below v, 2 px lower, with its end edge aligned to the anchor's end edge.
                popup.showAsDropDown(v, 0, 2, Gravity.END)
            }
            7 -> AppToast.show(R.string.ui_rtc_pending)
            8 -> AppToast.show(R.string.ui_rtc_pending)
            9 -> AppToast.show(R.string.ui_action_pending)
            10 -> {
                // Asks for the opposite of the current facing, so each tap toggles: front (true)
                // leads to switchCamera(false).
                val isFrontCamera = DeviceStore.shared().deviceState.isFrontCamera.value
                DeviceStore.shared().switchCamera(!(isFrontCamera))
            }
            11 -> PageBinder.showToastRes(R.string.ui_action_pending)
            12 -> PageBinder.showToastRes(R.string.ui_action_pending)
            13 -> PageBinder.showToastRes(R.string.ui_action_pending)
            14 -> AppToast.show(R.string.ui_action_pending)
            15 -> AudioCallerWaitingAndAcceptedView.a(v)
            16 -> VideoCallerAndCalleeAcceptedView.f(v)
            17 -> AppToast.show(R.string.ui_action_pending)
            18 -> AppToast.show(R.string.ui_action_pending)
            19 -> {
                val orderNumber = WalletDialogs.alipayTitle
                // Without an order number, the user is only told to recharge later.
                if (orderNumber == null || StringUtils2.y(orderNumber)) {
                    AppToast.show(R.string.ui_recharge_later)
                } else {
                    // No coins are credited here. The toast says client-side crediting is closed
                    // and payment must go through the server callback. A warning logs the order
                    // and its channel, which falls back to "alipay" when no account value is set.
                    val orderId = WalletDialogs.accountValue ?: "alipay"
                    AppToast.show("客户端加币已关闭，请走服务端支付回调")
                    VoiceLog.w("blocked client rechargeCallback order=$orderNumber channel=$orderId", "VoiceWallet")
                }
            }
            20 -> {
                // Disabled before the request and not re-enabled in this branch. The tag must hold
                // a LiveUserInfo and the current live must be a LiveInfo, or the casts throw.
                v.setEnabled(false)
                val userInfo = v.tag as LiveUserInfo
                val store = CoGuestStore.create((com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.currentLive(LiveListStore) as LiveInfo).liveID)
                store.rejectApplication(userInfo.userID, IndexedCompletionHandler(11))
            }
            21 -> {
                // Same pattern as id 20, with a SeatUserInfo tag and a seat removal instead of a
                // rejection.
                v.setEnabled(false)
                val seatUser = v.tag as SeatUserInfo
                SelsaRaStore.create((com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.currentLive(LiveListStore) as LiveInfo).liveID).kickUserOutOfSeat(seatUser.userID, IndexedCompletionHandler(12))
            }
            22 -> {
                val group = LantaRenFindGuestActivity.INITIAL_INDEX
            }
            23 -> {
                AuctionRoomManager.showCancelDialog()
            }
            24 -> AuctionSeatState.session?.invoke()
            25 -> PkManager.showManagePanel(v.context)
            // The refresh block is launched in PkManager.scope, so its lifetime follows that scope
            // rather than this click.
            26 -> PkManager.scope.launch(block = CompanionHallRefresh(2, null) as suspend CoroutineScope.() -> Unit)
            27 -> PkManager.showContributionBoard(v.context)
            28 -> PkManager.showContributionBoard(v.context)
            else -> PkManager.showContributionBoard(v.context)
        }
    }

    private fun handleClick(view: View) {
    }

    /**
     * The extra argument is accepted and discarded; only actionId is kept.
     */
    constructor(actionId: Int, extra: Any?) : this(actionId)
}
