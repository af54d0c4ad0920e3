package app.dock

import android.app.Activity
import app.room.RoomManager

/**
 * Tasks the floating room window posts, by kind. 2: a tap on the window (not a drag, not docked)
 * opens the room screen again from [activity].
 */
class DockRunnable(private val activity: Activity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> RoomManager.startRoomActivity(activity)
        }
    }
}
