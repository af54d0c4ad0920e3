package listener

import android.content.DialogInterface
import roomevent.AudienceStore

/**
 * Dialog dismiss actions by kind. Kind 2 (ClickListener kind 2's seat apply dialog) clears the
 * audience view state's apply-dialog flag, so the next seat tap can open the dialog again.
 */
class DismissAction(private val kind: Int, private val target: Any?) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            2 -> (target as AudienceStore.ViewState).applyDialogShowing.value = false
        }
    }
}
