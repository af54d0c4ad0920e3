package focus

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.callanex.uikit.livekit.lantaren.view.preview.LiveInfoEditView

/**
 * Focus changes of the live preview's fields; [kind] 3 is the room name field of
 * [LiveInfoEditView]: on focus the cursor goes to the end of the name, and when focus leaves the
 * keyboard closes and the name the field shows is stored as the live name.
 */
class FocusListener(val kind: Int, val target: Any) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind) {
            3 -> {
                val editView = target as LiveInfoEditView
                val field = view as EditText
                if (hasFocus) {
                    field.setSelection(field.text?.length ?: 0)
                } else {
                    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                    val name = field.text?.toString()?.trim().orEmpty()
                    if (name.isNotEmpty()) {
                        editView.lantaRenManager?.chatStore?.setLiveName(name)
                    }
                }
            }
            else -> throw IllegalStateException("FocusListener kind $kind")
        }
    }
}
