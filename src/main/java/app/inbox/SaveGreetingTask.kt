/*
 * Saves one greeting text. When greetingId is null it creates a greeting, and otherwise it updates
 * the greeting with that id. Afterwards it shows a toast with success text for code 0, otherwise
 * the server's msg, or failure text when msg is null. It is launched from Java as a coroutine
 * block through invoke.
 */
package app.inbox

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.GreetingBody

/**
 * 单次保存/更新招呼文案。
 */
class SaveGreetingTask(
    private val greetingId: Long?,
    private val app: VoiceApplication,
    private val text: String,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As Java builds it, with the launch's continuation slot (unused). */
    constructor(greetingId: Long?, app: VoiceApplication, text: String, continuation: kotlin.coroutines.Continuation<*>?) : this(greetingId, app, text)

    /** Launched as a block from Java: runs [execute]. */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = execute()

    suspend fun execute() {
        // runCatching turns a thrown error into the failure toast instead of ending the coroutine.
        val result = runCatching {
            if (greetingId == null) {
                app.container.messageApi.createGreeting(GreetingBody(content = text))
            } else {
                app.container.messageApi.updateGreeting(greetingId, GreetingBody(content = text))
            }
        }
        AppToast.show(result.getOrNull()?.takeIf { it.code == 0 }?.let { "已保存" } ?: result.getOrNull()?.msg ?: "保存失败")
    }
}
