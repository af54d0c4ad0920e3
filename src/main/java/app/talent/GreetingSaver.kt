/*
 * Sends the editor's greeting text to the server as a coroutine body and reports the result with a
 * toast. Both saving flags are cleared in finally on every path, including cancellation.
 */
package app.talent

import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.GreetingBody
import com.brinobex.voice.core.network.GreetingItem
import com.brinobex.voice.core.network.MessageApi
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

internal class GreetingSaver(
        private val greetingId: Long?,
        private val api: MessageApi,
        private val content: String,
        private val view: GreetingEditorView,
        private val savingRef: BooleanRef
) :
        suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val envelope: Envelope<GreetingItem> =
                    if (greetingId == null) {
                        api.createGreeting(GreetingBody(content))
                    } else {
                        api.updateGreeting(greetingId, GreetingBody(content))
                    }
            val saved: GreetingItem? = envelope.data
            // Success needs both code 0 and non-null data; otherwise the server msg is shown, or
            // the fallback text when msg is blank.
            if (envelope.code == 0 && saved != null) {
                view.deleteGreeting(saved)
                AppToast.show("保存成功")
            } else {
                AppToast.show(envelope.msg.ifBlank { "保存失败，请重试" })
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops without showing the failure toast.
            throw e
        } catch (e: Exception) {
            AppToast.show("保存失败，请重试")
        } finally {
            savingRef.element = false
            view.saving = false
        }
    }
}
