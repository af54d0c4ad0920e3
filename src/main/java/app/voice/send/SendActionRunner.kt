/*
 * Drives one send attempt for a VoiceSheet. It builds the content and hands it to sendAction only
 * while canShow holds and the popup is still showing, then dismisses the sheet. In every case
 * sending is cleared and onReady redraws the sheet; ordinary exceptions end as a status message,
 * while cancellation and other throwables propagate.
 */
package app.voice.send

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

class SendActionRunner(private val panel: VoiceSheet) : suspend (CoroutineScope) -> Unit {
    suspend fun run() {
        try {
            val content = panel.sendMessage()
            if (panel.canShow() && panel.popupWindow?.isShowing == true) {
                panel.sendAction(content)
            }
            panel.dismiss()
        } catch (e: CancellationException) {
            panel.sending = false
            panel.onReady()
            throw e
        } catch (e: Exception) {
            val reason = e.message ?: "发送失败，请重试"
            panel.sending = false
            panel.onReady()
            panel.statusView.text = reason
            return
        } catch (t: Throwable) {
            panel.sending = false
            panel.onReady()
            throw t
        }
        panel.sending = false
        panel.onReady()
    }

    /** Launched from Java (SheetClickListener) as a coroutine body. */
    override suspend fun invoke(scope: CoroutineScope) = run()
}
