/*
 * Fills in an invitation alert dialog and is passed as the dialog's config function. It sets the
 * title and avatar, a countdown duration of 10, and reject and accept buttons whose click actions
 * receive the presenter and inviter id.
 */
package app.norbetra

import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.cancelButton
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.confirmButton
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.init
import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar

class ConnectDialogInit(
    private val title: String,
    private val avatar: AtomicAvatar,
    private val owner: LanriTorPresenter,
    private val inviterId: String,
) : (AtomicAlertDialog.DialogConfig) -> Unit {
    override fun invoke(c: AtomicAlertDialog.DialogConfig) {
        c.init(
            title = title,
            avatar = avatar,
        )
        c.countdownDuration = 10L
        // Reject sets dismissOnClick to false, so a click leaves the dialog open unless its action
        // closes it. Accept dismisses the dialog on click.
        c.cancelButton(
            text = owner.context.getString(R.string.common_reject),
            colorPreset = AtomicAlertDialog.TextColorPreset.GREY,
            dismissOnClick = false,
            onClick = RejectBattleAction(owner, inviterId) as (android.app.Dialog) -> Unit,
        )
        c.confirmButton(
            text = owner.context.getString(R.string.common_receive) ?: "",
            colorPreset = AtomicAlertDialog.TextColorPreset.BLUE,
            dismissOnClick = true,
            onClick = AcceptBattleAction(owner, inviterId) as (android.app.Dialog) -> Unit,
        )
    }
}
