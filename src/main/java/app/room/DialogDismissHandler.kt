package app.room

import android.app.Activity
import android.app.Dialog

/**
 * Closes a room prompt's [dialog] when the wait for its answer is cancelled ([kind] 0 the password
 * prompt, 1 the resume prompt), unless its activity is already gone.
 */
class DialogDismissHandler(
    private val activity: Activity,
    private val dialog: Dialog,
    private val kind: Int,
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        if (activity.isFinishing || activity.isDestroyed) return
        activity.runOnUiThread { if (dialog.isShowing) dialog.dismiss() }
    }
}
