package barrage

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import app.anchor.menu.MenuClickListener

/**
 * The barrage input row: the text field and the emoji panel's delete key, which (MenuClickListener
 * kind 1) deletes in the field as the keyboard's backspace does.
 */
class BarrageInputPanel(context: Context) : LinearLayout(context) {
    var inputView: View? = null
    val deleteButton = ImageView(context)

    init {
        orientation = HORIZONTAL
        val input = EditText(context)
        inputView = input
        addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        deleteButton.setImageResource(android.R.drawable.ic_input_delete)
        deleteButton.setOnClickListener(MenuClickListener(1, this))
        addView(deleteButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
