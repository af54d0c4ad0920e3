/*
 * Handles a customer-service dialog button. Mode 0 opens the dialer with the text as a tel number.
 * Any other mode copies the text to the clipboard and shows a confirmation toast. The loader
 * creates one listener per button.
 */
package app.youth

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.ui.youth.YouthModeActivity

class CustomerServiceClickListener(
    private val activity: YouthModeActivity,
    private val text: String,
    private val mode: Int,
) : DialogInterface.OnClickListener {
    /**
     * The dialog and button index are ignored, so only mode picks the action.
     */
    override fun onClick(di: DialogInterface, i: Int) {
        when (mode) {
            // ACTION_DIAL prefills the dialer without placing the call.
            0 -> activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", text, null)))
            else -> {
                val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.setPrimaryClip(ClipData.newPlainText("客服ID", text))
                AppToast.show("客服ID已复制")
            }
        }
    }
}
