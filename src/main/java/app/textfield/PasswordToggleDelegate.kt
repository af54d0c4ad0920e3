package app.textfield

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import app.clicks.ClickActionListener

/**
 * The show/hide password end icon of an input field: a tap (ClickActionListener kind 4) switches
 * the field between masked and plain text; the icon is selected while the text shows.
 */
class PasswordToggleDelegate(val editText: EditText, val endIcon: View) {

    init {
        endIcon.setOnClickListener(ClickActionListener(4, this))
        refreshIconState()
    }

    fun refreshIconState() {
        endIcon.isSelected = editText.transformationMethod !is PasswordTransformationMethod
    }
}
