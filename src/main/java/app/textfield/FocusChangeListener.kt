package app.textfield

import android.view.View
import app.inbox.ChatMessageRenderer

/**
 * Focus changes of input fields, by kind. 2: when the chat input gains focus the plus panel
 * closes and the list scrolls to the latest message.
 */
class FocusChangeListener(private val kind: Int, private val target: Any) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (kind) {
            2 -> if (hasFocus) {
                val chat = target as ChatMessageRenderer
                chat.plusPanel?.visibility = View.GONE
                chat.scrollToBottom()
            }
        }
    }
}
