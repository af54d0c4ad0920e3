package app.callback

import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog

/**
 * The answer to a save made from an edit dialog (kind 7: the room name): a saved value closes the
 * dialog; a refused one unlocks its input, save and cancel buttons and lets it close again.
 */
class MultiResultCallback(
    private val kind: Int,
    private val dialog: AlertDialog,
    private val saveButton: Button,
    private val input: EditText,
    private val cancelButton: Button?,
) : (Boolean) -> Unit {
    override fun invoke(saved: Boolean) {
        // A result that comes after the dialog closed changes nothing.
        if (!dialog.isShowing) return
        if (saved) {
            dialog.dismiss()
            return
        }
        saveButton.isEnabled = true
        input.isEnabled = true
        cancelButton?.isEnabled = true
        dialog.setCancelable(true)
    }
}
