/*
 * Fills in the alert dialog that asks whether to end a battle: a title, a grey cancel button
 * handled by DialogCloser and a red confirm button handled by an ExitBattleAction bound to the
 * interaction view.
 */
package app.welbevio

import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.lantaren.interaction.lanritor.InteractionManagerView
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog.DialogConfig
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.cancelButton
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.confirmButton

internal class BattleEndDialogInit(
    private val interactionView: InteractionManagerView,
) : Function1<DialogConfig, Unit> {
    override fun invoke(dialog: DialogConfig) {
        dialog.title = interactionView.context.getString(R.string.common_battle_end_pk_tips)

        // Set buttons
        dialog.setAutoDismiss(false)
        // Auto-dismiss is off, so the dialog stays open after either press unless the click
        // handler itself closes it.
        dialog.cancelButton(
            text = interactionView.context.getString(R.string.common_disconnect_cancel),
            colorPreset = AtomicAlertDialog.TextColorPreset.GREY,
            onClick = DialogCloser.INSTANCE as (android.app.Dialog) -> Unit,
        )
        dialog.confirmButton(
            text = interactionView.context.getString(R.string.seat_end_Battle),
            colorPreset = AtomicAlertDialog.TextColorPreset.RED,
            onClick = ExitBattleAction(interactionView) as (android.app.Dialog) -> Unit,
        )
    }
}
