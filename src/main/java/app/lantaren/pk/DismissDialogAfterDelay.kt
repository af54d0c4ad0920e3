/*
 * Waits the given number of seconds, then dismisses the dialog only if it is still showing.
 */
package app.lantaren.pk

import android.app.Dialog
import kotlinx.coroutines.delay

internal class DismissDialogAfterDelay(
    private val seconds: Int,
    private val dialog: Dialog,
) {
    suspend fun run() {
        delay(seconds * 1000L)
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
