package navigation

import android.content.Context
import app.room.RoomManager

/** Opens what a chat message shares (ClickListener kind 1). */
object ChatNavigator {
    /** Enters the shared room; [inviter] (null for the user's own messages) is the entry source. */
    fun openShare(context: Context, roomId: String, inviter: String?) {
        RoomManager.openRoom(context, roomId, inviter)
    }
}
