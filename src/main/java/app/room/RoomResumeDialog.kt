package app.room

import android.content.Context
import app.ui.DialogHelper
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun roomResumeDialog(context: Context) {
    suspendCancellableCoroutine<Unit> { continuation ->
        val activity = RoomAccessChecker.getActivity(context)
        val dialog = activity?.let {
            DialogHelper.showConfirmDialogWithDefaults(
                context = it,
                message = "房间语音已休眠，是否重新进入并上主持？",
                confirmText = "进入并上主持",
                onConfirm = { if (continuation.isActive) continuation.resume(Unit) },
                onCancel = { continuation.cancel(null) },
            )
        }
        // With no activity or no dialog, cancel so the coroutine does not wait forever.
        if (activity == null || dialog == null) {
            continuation.cancel(null)
            return@suspendCancellableCoroutine
        }
        continuation.invokeOnCancellation(DialogDismissHandler(activity, dialog, 1))
    }
}
