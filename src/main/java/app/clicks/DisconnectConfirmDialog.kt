/*
 * Fills in an alert-dialog config for the host fragment. It sets a title that asks the user to
 * confirm disconnecting, a red confirm button that runs KickSeatDialogAction on the host with the
 * click argument, and a primary-coloured cancel button. Instances are passed wherever a
 * config-building function is expected.
 */
package app.clicks

import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.cancelButton
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.confirmButton

class DisconnectConfirmDialog(val host: LiveDialogFragment) : (AtomicAlertDialog.DialogConfig) -> Unit {
    override fun invoke(config: AtomicAlertDialog.DialogConfig) {
        val ctx = host.context
        config.title = ctx.getString(R.string.common_disconnect_tips)
        config.confirmButton(
            ctx.getString(R.string.common_disconnection),
            AtomicAlertDialog.TextColorPreset.RED,
            onClick = { KickSeatDialogAction(host).invoke(it) },
        )
        config.cancelButton(ctx.getString(R.string.common_cancel), AtomicAlertDialog.TextColorPreset.PRIMARY)
    }
}
