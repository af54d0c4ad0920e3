/*
 * Calls leaveRoomRemote for the room, then retryPendingLeaves once it returns without throwing.
 */
package app.room

import android.content.Context
import app.room.RoomManager.leaveRoomRemote
import app.room.RoomManager.retryPendingLeaves

internal suspend fun roomRefresh(
    appContext: Context, roomId: String
) {
    leaveRoomRemote(appContext, roomId)
    retryPendingLeaves()
}
