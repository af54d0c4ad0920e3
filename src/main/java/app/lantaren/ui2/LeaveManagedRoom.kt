package app.lantaren.ui2

import com.brinobex.voice.core.network.RoomView
import com.brinobex.voice.lantaren.sheet.LantaRenManageListActivity
import app.room.RoomManager

internal suspend fun leaveManagedRoom(activity: LantaRenManageListActivity, room: RoomView) {
    // The activity stays open when leaving fails.
    val left = RoomManager.leaveRoom(activity, room.roomId)
    if (left) activity.finish()
}
