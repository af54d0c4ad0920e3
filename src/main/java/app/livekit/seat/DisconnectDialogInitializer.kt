/*
 * Fills the alert dialog config for ending a connection, as a function the dialog code calls with
 * its config. It sets the disconnect tips text, then adds a cancel button that runs the dismiss
 * action and a confirm button that exits. All texts are resource strings read through the host's
 * context.
 */
package app.livekit.seat

import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.cancelButton
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.confirmButton
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.init

class DisconnectDialogInitializer(
    private val host: SessionCallback,
) : Function1<AtomicAlertDialog.DialogConfig, Unit> {
    override fun invoke(config: AtomicAlertDialog.DialogConfig) {
        // The tips string is the first argument to init, and both remaining arguments stay null.
        config.init(
            host.context.getString(R.string.common_disconnect_tips),
            null,
            null,
        )
        // Cancel only closes the dialog, so the connection stays as it is.
        config.cancelButton(
            text = host.context.getString(R.string.common_disconnect_cancel),
            onClick = DismissDialogAction.DISMISS_ACTION as (android.app.Dialog) -> Unit,
        )
        // The confirm button runs ExitLanriTorDialogAction with this host.
        config.confirmButton(
            text = host.context.getString(R.string.common_end_connect),
            onClick = ExitLanriTorDialogAction(host) as (android.app.Dialog) -> Unit,
        )
    }
}
