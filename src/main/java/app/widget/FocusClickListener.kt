package app.widget

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.brinobex.voice.R

/**
 * A tap on a row of a room form moves the focus to the row's input inside [root] and opens the
 * keyboard for it: kind 2 the room name, any other kind the notice.
 */
class FocusClickListener(private val root: View, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val input = root.findViewById<EditText>(if (kind == 2) R.id.et_room_name else R.id.et_room_notice) ?: return
        input.requestFocus()
        input.setSelection(input.text?.length ?: 0)
        (input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }
}
