package app.lantaren.ui2

import com.brinobex.voice.core.common.AppToast

/**
 * Runs once the room mode switched, with true for the heartbeat mode. Kind 2 tells the user which
 * mode the room is in now; [target], when it is a callback, runs after that with the same value.
 */
class RoomModeCallback(private val kind: Int, private val target: Any?) : (Boolean) -> Unit {
    override fun invoke(heartbeat: Boolean) {
        if (kind == 2) {
            AppToast.show(if (heartbeat) "已切换为心动模式" else "已切换为交友模式")
        }
        @Suppress("UNCHECKED_CAST")
        (target as? (Boolean) -> Unit)?.invoke(heartbeat)
    }
}
