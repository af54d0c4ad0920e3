package commentsheet

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import kotlin.jvm.internal.Ref

/**
 * The comment sheet's "表情" option (kind 0): unless a send is in progress, puts the cursor in the
 * comment input and opens the keyboard, whose emoji page the user picks from.
 */
class PostActionCallback(
    private val kind: Int,
    private val sending: Ref.BooleanRef,
    private val input: EditText,
) : () -> Unit {
    override fun invoke() {
        if (kind != 0 || sending.element) return
        input.requestFocus()
        input.setSelection(input.text?.length ?: 0)
        val manager = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        manager?.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }
}
