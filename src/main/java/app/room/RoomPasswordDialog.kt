/*
 * Shows a password dialog over the activity found from the context. It suspends until the user
 * confirms and resumes with the trimmed text. A 20111 reply puts a wrong-password error on the
 * input. With no live activity, the coroutine is cancelled and no dialog is built; cancelling the
 * wait hands the shown dialog to DialogDismissHandler.
 */
package app.room

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ContextThemeWrapper
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import com.brinobex.voice.R
import com.brinobex.voice.core.network.Envelope
import app.background.ClickDispatcher
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.math.roundToInt

internal suspend fun roomPasswordDialog(context: Context, envelope: Envelope<*>): String? {
    val error = if (envelope.code == 20111) "密码不正确，请重新输入" else null
    return suspendCancellableCoroutine { continuation ->
        val activity = RoomAccessChecker.getActivity(context)
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            // This message reaches the caller on the CancellationException.
            continuation.cancel(CancellationException("请从页面重新进入并输入房间密码"))
            return@suspendCancellableCoroutine
        }
        val themedContext = ContextThemeWrapper(activity, R.style.Theme_VoiceHall)
        val dialog = Dialog(themedContext)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_room_entry_password)
        val input = dialog.findViewById<EditText>(R.id.et_dialog_input)!!
        val confirm = dialog.findViewById<View>(android.R.id.button1)!!
        confirm.setOnClickListener {
            // An empty box resumes with an empty string, not null, and checkRoomPassword sends
            // that as the password.
            val password = input.text?.toString()?.trim().orEmpty()
            // The isActive check skips a resume once the coroutine is already cancelled.
            if (continuation.isActive) continuation.resume(password)
            dialog.dismiss()
        }
        input.setOnEditorActionListener(EditorDoneListener(confirm))
        dialog.findViewById<View>(android.R.id.button2)!!.setOnClickListener(ClickDispatcher(9, dialog))
        dialog.setOnCancelListener(CancelListener(continuation))
        dialog.setOnDismissListener(ClearTextOnDismissListener(input))
        // Touching outside cancels the dialog, which goes to CancelListener with the continuation.
        dialog.setCanceledOnTouchOutside(true)
        val density = activity.resources.displayMetrics.density
        // The decor view is 0 wide before layout, so the screen width is used then. For example,
        // with density 2.0 and a 1080 px width, the dialog is min(720, 1000) = 720 px; with a 600
        // px width it is 520.
        val width = activity.window.decorView.width.takeIf { it > 0 } ?: activity.resources.displayMetrics.widthPixels
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(
                minOf((360 * density).roundToInt(), width - (40 * density).roundToInt()),
                WindowManager.LayoutParams.WRAP_CONTENT,
            )
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        input.requestFocus()
        error?.let { input.error = it }
        dialog.show()
        // This is registered after show, so a cancel at any later point reaches the dialog that is
        // on screen.
        continuation.invokeOnCancellation(DialogDismissHandler(activity, dialog, 0))
    }
}
