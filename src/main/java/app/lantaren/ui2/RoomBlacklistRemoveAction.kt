package app.lantaren.ui2

import app.game.room.RoomManagePanel
import app.report.AppUtils2
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.RoomNamedUser

private suspend fun VoiceApplication.roomBlacklistRemoveAction(roomId: String, target: RoomNamedUser, panel: RoomManagePanel) {
    // The panel list reloads only if this call returns normally.
    AppUtils2.unwrapEnvelope(container.roomApi.removeRoomBlacklist(roomId, target.userId))
    panel.loadRoomManageList()
}
