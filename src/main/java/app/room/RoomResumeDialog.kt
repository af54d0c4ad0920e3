/*
 * Asks in a confirm dialog whether to re-enter and take the host seat, and suspends until the user
 * confirms. The other action, a missing activity or a missing dialog cancels the coroutine, so the
 * caller sees a CancellationException.
 */
package app.room

import android.content.Context
import app.ui.DialogHelper
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun roomResumeDialog(context: Context) {
    suspendCancellableCoroutine<Unit> { continuation ->
        val activity = RoomAccessChecker.getActivity(context)
        val dialog = activity?.let {
            // Mask 0x2C: no title, the default cancel text and the primary colour.
            DialogHelper.showConfirmDialogWithDefaults(
                it,
                "房间语音已休眠，是否重新进入并上主持？",
                null, null, "进入并上主持", 0,
                { if (continuation.isActive) continuation.resume(Unit) },
                { continuation.cancel(null) },
                0x2C,
            )
        }
        if (activity == null || dialog == null) {
            continuation.cancel(null)
            return@suspendCancellableCoroutine
        }
        // A cancelled wait passes the activity and dialog to DialogDismissHandler.
        continuation.invokeOnCancellation(DialogDismissHandler(activity, dialog, 1))
    }
}
