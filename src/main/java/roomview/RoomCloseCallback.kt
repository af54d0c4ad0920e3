package roomview

import android.app.Activity
import android.content.ContextWrapper
import app.room.RoomManager
import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView

/**
 * Runs when a close request for the room view's room is granted (RoomOverlayHooks.closeRoom).
 * Kind 1: the room is left (RoomManager.leaveRoom) and the screen hosting the view finishes;
 * nothing happens once the view shows another room.
 */
class RoomCloseCallback(val view: LantaRenRootView, val roomId: String, val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind != 1 || view.liveID != roomId) return
        RoomManager.leaveRoom(roomId)
        var ctx = view.context
        while (ctx is ContextWrapper && ctx !is Activity) ctx = ctx.baseContext
        (ctx as? Activity)?.finish()
    }
}
