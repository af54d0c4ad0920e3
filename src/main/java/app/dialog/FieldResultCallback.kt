package app.dialog

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.voice.util.AppUtils
import kotlin.jvm.internal.Ref

/**
 * The answer to an edit dialog's field update (kind 15, a room field): the field and the dialog's
 * buttons are unlocked again, and a saved value closes the dialog; after a refusal the user may try
 * again.
 */
class FieldResultCallback(
    private val dialog: AlertDialog,
    private val busy: Ref.BooleanRef,
    private val input: EditText,
    private val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(saved: Boolean) {
        AppUtils.setEditingEnabled(busy, input, dialog, false)
        if (saved) dialog.dismiss()
    }
}
