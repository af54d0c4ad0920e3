package app.inbox

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.GreetingItem
import com.brinobex.voice.core.network.GreetingUseBody

class UseGreetingTask(
    private val app: VoiceApplication,
    private val item: GreetingItem,
    private val text: String,
) {
    suspend fun execute() {
        // Failures and the response are both ignored, and the user is shown nothing.
        runCatching {
            app.container.messageApi.useGreeting(item.id, GreetingUseBody(targetUserId = text))
        }
    }
}
