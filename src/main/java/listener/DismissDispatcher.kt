package listener

import android.content.DialogInterface
import android.view.View

/**
 * Runs when a dialog closes; [kind] selects what: 6 enables [target] again, the view whose tap
 * opened the dialog and was disabled so that no second one opens meanwhile.
 */
class DismissDispatcher(private val kind: Int, private val target: Any) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        (target as View).isEnabled = true
    }
}
