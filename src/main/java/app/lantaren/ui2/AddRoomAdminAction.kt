package app.lantaren.ui2

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.AddRoomAdminRequest
import com.brinobex.voice.core.network.RoomNamedUser
import app.report.AppUtils2
import app.game.room.RoomManagePanel

internal suspend fun addRoomAdmin(
    app: VoiceApplication,
    roomId: String,
    user: RoomNamedUser,
    self: RoomManagePanel,
) {
    // The list reloads only after this returns; anything thrown here skips the reload and reaches
    // the caller.
    AppUtils2.unwrapEnvelope(app.container.roomApi.addRoomAdmin(roomId, AddRoomAdminRequest(user.userId)))
    self.loadRoomManageList()
}
