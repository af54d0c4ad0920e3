package app.lantaren.ui2

import app.game.room.RoomManagePanel
import app.report.AppUtils2
import app.room.SelsaRaController
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.SeatAcceptRequest
import com.brinobex.voice.core.network.SeatApplyView

private suspend fun VoiceApplication.seatApplyAcceptAction(roomId: String, apply: SeatApplyView, panel: RoomManagePanel) {
    // A null unwrapped result ends here, without seating anyone or reloading the list.
    val accepted = AppUtils2.unwrapEnvelope(container.roomApi.acceptSeatApply(
        roomId,
        apply.applyId,
        SeatAcceptRequest(SelsaRaController.getInvitableSeatIndexes())
    )) as SeatApplyView? ?: return
    // The server's resolved seat takes priority; the seat the applicant requested is only the
    // fallback.
    val resolvedSeatNo = accepted.resolvedSeatNo ?: apply.seatNo
    SelsaRaController.admitUserToSeat(resolvedSeatNo, apply.userId)
    panel.loadRoomManageList()
}
