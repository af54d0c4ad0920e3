package uikit

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import app.ui.DialogHelper
import app.ui.FontApplier
import com.brinobex.voice.R

/** Short toasts of string resources. */
object Toasts {
    @JvmStatic
    fun show(resId: Int, context: Context) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }
}

/** The app's typefaces by style (0 regular, 1 bold). */
object Fonts {
    @JvmStatic
    fun typeface(style: Int): Typeface? = FontApplier.typefaceForStyle(style)
}

/** The app's confirm dialog, with [confirmColor] 0 meaning the primary colour. */
object Dialogs {
    @JvmStatic
    fun showConfirm(
        context: Context,
        message: CharSequence,
        title: CharSequence?,
        cancelText: CharSequence?,
        confirmText: CharSequence,
        confirmColor: Int,
        onConfirm: (() -> Unit)?,
        onCancel: (() -> Unit)?,
    ) {
        DialogHelper.showConfirmDialog(
            context, message, title, cancelText, confirmText,
            if (confirmColor == 0) R.color.voice_primary else confirmColor, true, onConfirm, onCancel,
        )
    }
}

/** Runs [onChange] after each edit of the text. */
class TextChangeWatcher(private val onChange: () -> Any?) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        onChange()
    }
}
