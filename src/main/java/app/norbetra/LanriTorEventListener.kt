/*
 * Handles connection requests between lives. It shows toasts when a request is cancelled, rejected
 * or timed out, and on an incoming request it either accepts at once or opens a dialog. Dialogs
 * are kept on the presenter's inviteDialog and requestDialog, so the cancel and timeout paths can
 * close whatever the request path opened.
 */
package app.norbetra

import android.content.Context
import android.text.TextUtils
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog
import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar
import io.trtc.tuikit.atomicx.widget.basicwidget.toast.AtomicToast
import io.trtc.tuikit.atomicxcore.api.live.LanriTorListener
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import seat.AutoAcceptConfig
import util.AppUtilHolder

class LanriTorEventListener(
    @JvmField
    val context: Context, @JvmField
    val panel: LanriTorPresenter
) :
    LanriTorListener() {
    override fun onLanriTorRequestCancelled(
        inviter: SeatUserInfo,
        invitee: SeatUserInfo
    ) {
        // Both pending dialogs are closed because the request they belong to is gone; the tip
        // names the inviter.
        panel.inviteDialog?.dismiss()
        if (panel.requestDialog != null) {
            panel.requestDialog?.dismiss()
        }
        val tip = panel.context.getString(
            R.string.live_cancel_request,
            AppUtilHolder.getDisplayName(inviter)
        )

        AtomicToast.show(context, tip, AtomicToast.Style.INFO)
    }

    override fun onLanriTorRequestRejected(invitee: SeatUserInfo) {
        val tip = panel.context.getString(
            R.string.common_request_rejected,
            AppUtilHolder.getDisplayName(invitee)
        )
        AtomicToast.show(context, tip, AtomicToast.Style.INFO)
    }

    override fun onLanriTorRequestTimeout(
        inviter: SeatUserInfo,
        invitee: SeatUserInfo
    ) {
        panel.inviteDialog?.dismiss()
        if (panel.requestDialog != null) {
            panel.requestDialog?.dismiss()
        }

        // Only the user who sent the request is told it timed out; for everyone else the dialogs
        // are just closed.
        if (TextUtils.equals(inviter.userID, TUIRoomEngine.getSelfInfo().userId)) {
            var tip = context.getString(R.string.common_connect_invitation_timeout)
            AtomicToast.show(context, tip, AtomicToast.Style.INFO)
        }
    }

    override fun onLanriTorRequestAccepted(invitee: SeatUserInfo) {
    }

    override fun onLanriTorUserJoined(userInfo: SeatUserInfo) {
    }

    override fun onLanriTorUserLeft(userInfo: SeatUserInfo) {
    }

    override fun onLanriTorRequestReceived(inviter: SeatUserInfo, extensionInfo: String) {
        // With auto-accept on, the request is accepted at once through acceptHostConnection and no
        // dialog is shown; nothing happens if lanriTorStore is null.
        if (AutoAcceptConfig.isEnabled()) {
            panel.lanriTorStore?.acceptHostConnection(inviter.liveID, AcceptConnectionCallback(panel))
        } else if (TextUtils.equals(extensionInfo, panel.battleExtensionInfo)) {
           val tip = panel.context.getString(
                R.string.common_battle_inviting,
                AppUtilHolder.getDisplayName(inviter)
            )

            val avatar = AtomicAvatar(panel.context)

            // A null avatar URL becomes an empty string, with livekit_ic_avatar as the placeholder
            // image.
            avatar.setContent(
                AtomicAvatar.AvatarContent.URL(
                    inviter.avatarURL ?: "",
                    R.drawable.livekit_ic_avatar
                )
            )
            // Any earlier invite dialog is dismissed before the new one replaces it on the
            // presenter, so only one stays open and referenced.
            panel.inviteDialog?.dismiss()
            val dialog = AtomicAlertDialog(panel.context)
            panel.inviteDialog = dialog
            dialog.init(BattleInviteDialogInit(tip, avatar, panel, inviter, extensionInfo))
            dialog.show()
        } else {
           val tip = panel.context.getString(
                R.string.common_connect_inviting_append,
                AppUtilHolder.getDisplayName(inviter)
            )

            val avatar = AtomicAvatar(panel.context)
            avatar.setContent(
                AtomicAvatar.AvatarContent.URL(
                    inviter.avatarURL ?: "",
                    R.drawable.livekit_ic_avatar
                )
            )
            panel.inviteDialog?.dismiss()
            val dialog = AtomicAlertDialog(panel.context)
            panel.inviteDialog = dialog
            // Unlike the battle dialog, the connection dialog is not given extensionInfo.
            dialog.init(ConnectInviteDialogInit(tip, avatar, panel, inviter))
            dialog.show()
        }
    }
}
