/*
 * Fills in the alert dialog that asks whether to end a connection: a title, a grey cancel button
 * handled by DialogDismisser and a red confirm button handled by an ExitHostAction bound to the
 * interaction view.
 */
package app.welbevio

import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.lantaren.interaction.lanritor.InteractionManagerView
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog.DialogConfig
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.cancelButton
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.confirmButton

/**
 * Disconnect dialog configuration
 */
internal class DisconnectDialogInit(
    private val interactionView: InteractionManagerView,
) : Function1<DialogConfig, Unit> {
    override fun invoke(dialog: DialogConfig) {
        // The title comes from the view's resources while the button texts come from its context;
        // both resolve the same string table.
        dialog.title = interactionView.resources.getString(R.string.common_disconnect_tips)

        // Set buttons
        dialog.setAutoDismiss(false)
        // With auto-dismiss off, closing the dialog after a press is left to these handlers.
        dialog.cancelButton(
            text = interactionView.context.getString(R.string.common_disconnect_cancel),
            colorPreset = AtomicAlertDialog.TextColorPreset.GREY,
            onClick = DialogDismisser.INSTANCE as (android.app.Dialog) -> Unit,
        )

        dialog.confirmButton(
            text = interactionView.context.getString(R.string.common_end_connect),
            colorPreset = AtomicAlertDialog.TextColorPreset.RED,
            onClick = ExitHostAction(interactionView) as (android.app.Dialog) -> Unit,
        )
    }
}
