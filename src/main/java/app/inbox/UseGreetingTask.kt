/*
 * Reports that a greeting was used by sending the item's id and text as targetUserId. Errors are
 * caught by runCatching, and nothing reads the result, so the caller gets no feedback.
 */
package app.inbox

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.GreetingItem
import com.brinobex.voice.core.network.GreetingUseBody
import kotlinx.coroutines.CoroutineScope

class UseGreetingTask(
    private val app: VoiceApplication,
    private val item: GreetingItem,
    private val text: String,
) : suspend (CoroutineScope) -> Unit {
    /** As a coroutine body (callbacks.DispatchRunnable kind 11 launches it from the owner's scope). */
    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute() {
        runCatching {
            app.container.messageApi.useGreeting(item.id, GreetingUseBody(targetUserId = text))
        }
    }
}
