package app.textfield

import android.view.View
import android.widget.EditText
import app.clicks.ClickActionListener

/**
 * The clear-text end icon of an input field: the icon shows while the field holds text, and a tap
 * (ClickActionListener kind 2) empties the field.
 */
class ClearTextDelegate(val editText: EditText, val endIcon: View) {

    init {
        endIcon.setOnClickListener(ClickActionListener(2, this))
        refreshIconState()
    }

    /** Shows the icon only while the field holds text. */
    fun refreshIconState() {
        endIcon.visibility = if (editText.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
