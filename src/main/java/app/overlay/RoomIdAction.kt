package app.overlay

import com.brinobex.voice.core.common.AppToast

/**
 * A room panel's failure hint for room [roomId]; [kind] 8 is the leave prompt's follow failure,
 * shown as a toast with the error's message, or the default text when it has none.
 */
class RoomIdAction(val roomId: String?, val kind: Int) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        AppToast.show(error.message?.takeIf { it.isNotBlank() } ?: "关注失败，请重试")
    }
}
