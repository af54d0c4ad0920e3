/*
 * Fills in an alert-dialog config for the host fragment. It sets a title asking to confirm ending
 * the room connection, a red confirm button that runs DisconnectDialogAction on the host with the
 * click argument, and a primary-coloured cancel button. Instances are passed wherever a
 * config-building function is expected.
 */
package app.clicks

import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.cancelButton
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.confirmButton

class TerminateConfirmDialog(val host: LiveDialogFragment) : (AtomicAlertDialog.DialogConfig) -> Unit {
    override fun invoke(config: AtomicAlertDialog.DialogConfig) {
        val ctx = host.context
        config.title = ctx.getString(R.string.common_terminate_room_connection_message)
        config.confirmButton(
            ctx.getString(R.string.common_disconnection),
            AtomicAlertDialog.TextColorPreset.RED,
            onClick = { DisconnectDialogAction(host).invoke(it) },
        )
        config.cancelButton(ctx.getString(R.string.common_cancel), AtomicAlertDialog.TextColorPreset.PRIMARY)
    }
}
