/*
 * Fills in the dialog config for an incoming invitation. The title names the inviter, the
 * countdown is set to zero, and there are two buttons: a blue accept button handled by CueEntry
 * and a grey reject button handled by EffectController. Both handlers are built with the same
 * room.
 */
package app.live.ui

import app.live2.InvitationInfo
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.cancelButton
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.confirmButton

class InvitationDialogInit(val liveRoom: LiveRoomView, val invitation: InvitationInfo) :
    (AtomicAlertDialog.DialogConfig) -> Unit {
    override fun invoke(config: AtomicAlertDialog.DialogConfig) {
        // An empty display name falls back to the user id, so "" with id "u42" gives "u42".
        val inviteeName = invitation.displayName.ifEmpty { invitation.userId }
        config.setTitle(liveRoom.context.getString(R.string.common_battle_inviting, inviteeName))
        config.setCountdownDuration(0L)

        val confirmColor = AtomicAlertDialog.TextColorPreset.BLUE
        config.confirmButton(liveRoom.context.getString(R.string.common_receive), confirmColor, false, onClick = CueEntry(liveRoom))

        val cancelColor = AtomicAlertDialog.TextColorPreset.GREY
        config.cancelButton(liveRoom.context.getString(R.string.common_reject), cancelColor, false, onClick = EffectController(liveRoom))
    }
}
