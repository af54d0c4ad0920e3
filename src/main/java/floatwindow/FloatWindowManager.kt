package floatwindow

import app.room.FloatingWindowManager
import app.room.RoomManager

/**
 * The room's floating mini window, as RoomManager reads and closes it: the window is
 * app.room.FloatingWindowManager's floating view, which shows the current room.
 */
object FloatWindowManager {

    /** The room the floating window shows, while it shows. */
    @JvmStatic
    val roomId: String?
        get() = if (isShowing()) RoomManager.currentRoomId else null

    @JvmStatic
    fun isShowing(): Boolean = FloatingWindowManager.floatingView?.isAttachedToWindow == true

    @JvmStatic
    fun dismiss() {
        FloatingWindowManager.floatingView?.detachAndRelease()
        FloatingWindowManager.floatingView = null
    }
}
