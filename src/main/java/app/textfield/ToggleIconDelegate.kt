package app.textfield

import android.view.View
import app.clicks.ClickActionListener

/**
 * A two-state end icon of an input field: a tap (ClickActionListener kind 3) flips the icon's
 * selected state and reports the new state.
 */
class ToggleIconDelegate(val endIcon: View, val onToggle: ((Boolean) -> Unit)?) {

    init {
        endIcon.setOnClickListener(ClickActionListener(3, this))
    }

    fun onIconClick() {
        endIcon.isSelected = !endIcon.isSelected
        onToggle?.invoke(endIcon.isSelected)
    }
}
