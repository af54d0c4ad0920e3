/*
 * Function object that fills an AtomicAlertDialog config for a seat invitation: title and avatar,
 * a countdown length and two buttons. The cancel button runs RejectInvitationAction and the
 * confirm button runs KickUserAction, both built for the same room view and user on every invoke.
 */
package app.lantaren.ui

import app.callbacks2.AuctionSeatState
import app.callbacks2.CompanionState
import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.cancelButton
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.confirmButton
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.init
import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo

/**
 * 按当前场景设置倒计时并填充邀请上麦确认弹窗。
 */
internal class InviteDialogConfigurer(
    private val title: String,
    private val avatar: AtomicAvatar,
    private val cancelText: String,
    private val confirmText: String,
    private val roomView: LantaRenRootView,
    private val userInfo: LiveUserInfo
) : (AtomicAlertDialog.DialogConfig) -> Unit {

    override fun invoke(config: AtomicAlertDialog.DialogConfig) {
        config.init(
            title = title,
            avatar = avatar
        )
        // The countdown is 30 when either the companion stage or an auction is active, and 10
        // otherwise; both conditions are read at the moment the dialog is configured.
        config.countdownDuration = if (CompanionState.isCompanionStage()
            || AuctionSeatState.isAuction()) 30L else 10L
        config.cancelButton(
            text = cancelText,
            onClick = RejectInvitationAction(roomView, userInfo) as (android.app.Dialog) -> Unit
        )
        config.confirmButton(
            text = confirmText,
            onClick = KickUserAction(roomView, userInfo) as (android.app.Dialog) -> Unit
        )
    }
}
