/*
 * Handles three click actions chosen by the action code. Code 0 opens the system notification
 * settings for this app, and a toast appears if no activity can be started. Code 1 hides the
 * notification permission banner. Any other code focuses et_room_name and asks for the soft
 * keyboard. Views are looked up in the given view, not in the clicked one.
 */
package app.inbox

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast

class SettingsClickListener(
    private val view: View,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val context = view.context
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                // A thrown error from startActivity is caught and becomes the toast.
                runCatching { context.startActivity(intent) }
                    .onFailure { AppToast.show("请在系统设置中开启消息通知") }
            }

            1 -> {
                // The safe call makes a missing banner a no-op.
                view.findViewById<View>(R.id.notification_permission_banner)?.visibility = View.GONE
            }

            else -> {
                val editText = view.findViewById<EditText>(R.id.et_room_name)
                editText.requestFocus()
                val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}
