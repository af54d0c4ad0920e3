package app.lantaren.ui2

import app.dradario.ObvaRiaClearer
import app.dradario.ObvaRiaSync
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import kotlinx.coroutines.launch

/**
 * The confirmed step of the room menu's clear actions: kind 0 clears the seats' gift counters,
 * any other kind clears the room's public screen. A menu without a room id does nothing.
 */
class MenuConfirmAction(private val menu: RoomMenuSheet, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val roomId = menu.roomId ?: return
        val app = menu.host.application as VoiceApplication
        menu.scope.launch {
            if (kind == 0) {
                val done: (Boolean) -> Unit = { ok -> AppToast.show(if (ok) "计数器已清零" else "清零失败，请重试") }
                ObvaRiaClearer(done, ObvaRiaSync.state.tokenFor(roomId), app, roomId).clear()
            } else {
                val result = runCatching { app.container.roomApi.clearBarrage(roomId) }.getOrNull()
                if (result?.code == 0) {
                    AppToast.show("公屏已清空")
                } else {
                    AppToast.show(result?.msg?.takeIf { !it.isBlank() } ?: "清空失败，请重试")
                }
            }
        }
    }
}
