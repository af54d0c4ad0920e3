package app.ui.clear

import android.content.DialogInterface
import android.widget.EditText

/**
 * Clears [field] when its dialog is dismissed, so a typed password (the field keeps no saved
 * state) does not linger in the closed dialog's views.
 */
class DismissClearListener(private val field: EditText) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        field.text?.clear()
    }
}
