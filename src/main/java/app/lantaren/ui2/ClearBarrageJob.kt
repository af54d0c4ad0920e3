package app.lantaren.ui2

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The room menu's "clear the public screen" job, which LoadPageAction launches on the sheet's scope
 * after it set [RoomMenuSheet.confirming]. It asks the room API to clear the room's barrage and
 * tells the result in a toast (as [MenuConfirmAction] does), then lets the menu take a new tap.
 */
class ClearBarrageJob(
    private val menu: RoomMenuSheet,
    private val roomId: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val app = menu.host.application as VoiceApplication
            val result = runCatching { app.container.roomApi.clearBarrage(roomId) }.getOrNull()
            if (result?.code == 0) {
                AppToast.show("公屏已清空")
            } else {
                AppToast.show(result?.msg?.takeIf { !it.isBlank() } ?: "清空失败，请重试")
            }
        } finally {
            menu.confirming = false
        }
    }
}
