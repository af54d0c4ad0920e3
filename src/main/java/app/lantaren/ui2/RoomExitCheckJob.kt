/*
 * Enters the view's room through RoomManager.enterRoomSafely with the panel's activity, and
 * dismisses the panel only when that call returns true.
 */
package app.lantaren.ui2

import app.game.room.RoomManagePanel
import app.room.RoomManager
import com.brinobex.voice.core.network.RoomView

class RoomExitCheckJob(private val callback: RoomManagePanel, private val room: RoomView) {
    suspend fun check() {
        if (RoomManager.enterRoomSafely(callback.activity, room.roomId)) {
            callback.dismiss()
        }
    }
}
