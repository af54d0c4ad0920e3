/*
 * Stores the room's treasure flag, passing a null roomId as empty, then redraws the menus.
 */
package app.lantaren.ui2

import app.game.room.TreasureManager
import com.brinobex.voice.VoiceApplication

/**
 * 读取房间的宝箱开关，然后重绘菜单。
 */
internal suspend fun RoomMenuSheet.loadRoomFlag() {
    val app = activity.application as VoiceApplication
    treasureEnabled = TreasureManager.isTreasureEnabled(app, roomId.orEmpty())
    refreshMenus()
}
