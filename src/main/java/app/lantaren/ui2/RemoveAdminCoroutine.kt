/*
 * Removes a room admin through the room API, then reloads the manage list; if unwrapping the
 * response throws, the reload is skipped.
 */
package app.lantaren.ui2

import app.game.room.RoomManagePanel
import app.report.AppUtils2
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.RoomAdminView

internal suspend fun RoomManagePanel.removeAdmin(application: VoiceApplication, roomId: String, item: RoomAdminView) {
    AppUtils2.unwrapEnvelope(application.container.roomApi.removeRoomAdmin(roomId, item.userId))
    loadRoomManageList()
}
