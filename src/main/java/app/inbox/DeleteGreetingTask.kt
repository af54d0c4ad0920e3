package app.inbox

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.GreetingItem

class DeleteGreetingTask(
    private val app: VoiceApplication,
    private val item: GreetingItem,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As Java builds it, with the launch's continuation slot (unused). */
    constructor(app: VoiceApplication, item: GreetingItem, continuation: kotlin.coroutines.Continuation<*>?) : this(app, item)

    /** Launched as a block from Java: runs [execute]. */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = execute()

    suspend fun execute() {
        val result = runCatching {
            app.container.messageApi.deleteGreeting(item.id)
        }
        // Shows the deleted text on code 0, otherwise the server message, and the failure text if
        // the call threw.
        AppToast.show(
            result.getOrNull()?.takeIf { it.code == 0 }?.let { "已删除" }
                ?: result.getOrNull()?.msg ?: "删除失败",
        )
    }
}
