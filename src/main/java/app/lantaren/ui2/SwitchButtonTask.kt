/*
 * Runs the notice switch request launched from Java and shows the outcome in the sheet. While the
 * request runs, the buttons are expected to be disabled. This task restores them when it finishes.
 */
package app.lantaren.ui2

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import java.util.concurrent.CancellationException

/**
 * The second constructor takes Java's continuation argument and discards it, so Java callers can
 * build the block directly.
 */
internal class SwitchButtonTask(
    private val holder: NoticeBanner,
    private val checked: Boolean,
    private val statusText: TextView,
    private val confirmButton: TextView,
    private val optionLayout: LinearLayout,
    private val footerLayout: LinearLayout,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As Java launches it (ProfileClickListener's notice switch), with the launch's continuation slot (unused). */
    constructor(
        holder: NoticeBanner, checked: Boolean, statusText: TextView, confirmButton: TextView,
        optionLayout: LinearLayout, footerLayout: LinearLayout,
        @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    ) : this(holder, checked, statusText, confirmButton, optionLayout, footerLayout)

    /** The launched block: the switch request. */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()
    suspend fun run() {
        try {
            // A non-null result is treated as a message and shown. A null result means success,
            // and the sheet is dismissed.
            val switchResult = holder.rootView(checked)
            if (switchResult != null) {
                statusText.text = switchResult
                statusText.visibility = View.VISIBLE
            } else {
                holder.dismissSheet()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            statusText.text = "切换失败，请重试"
            statusText.visibility = View.VISIBLE
        } finally {
            confirmButton.text = "确认"
            confirmButton.isEnabled = true
            optionLayout.isEnabled = true
            footerLayout.isEnabled = true
        }
    }
}
