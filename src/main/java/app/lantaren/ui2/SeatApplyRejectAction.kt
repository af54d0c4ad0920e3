package app.lantaren.ui2

import app.game.room.RoomManagePanel
import app.report.AppUtils2
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.SeatApplyView

private suspend fun VoiceApplication.seatApplyRejectAction(roomId: String, apply: SeatApplyView, panel: RoomManagePanel) {
    // The result is ignored; the list reloads only if this call returns normally.
    AppUtils2.unwrapEnvelope(container.roomApi.rejectSeatApply(roomId, apply.applyId))
    panel.loadRoomManageList()
}
