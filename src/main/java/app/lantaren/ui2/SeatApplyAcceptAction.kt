/*
 * Accepts a pending seat application on the server, offering the currently invitable seat indexes.
 * It then seats the applicant locally and reloads the manage panel's list.
 */
package app.lantaren.ui2

import app.game.room.RoomManagePanel
import app.report.AppUtils2
import app.room.SelsaRaController
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.SeatAcceptRequest
import com.brinobex.voice.core.network.SeatApplyView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

private suspend fun VoiceApplication.seatApplyAcceptAction(roomId: String, apply: SeatApplyView, panel: RoomManagePanel) {
    // A null unwrapped result returns early, which skips both the local seating and the panel
    // reload.
    val accepted = AppUtils2.unwrapEnvelope(container.roomApi.acceptSeatApply(
        roomId,
        apply.applyId,
        SeatAcceptRequest(SelsaRaController.getInvitableSeatIndexes())
    )) as SeatApplyView? ?: return
    // The server's seat choice wins. An application for seat 3 resolved to 5 seats the user at 5;
    // a null resolvedSeatNo keeps 3.
    val resolvedSeatNo = accepted.resolvedSeatNo ?: apply.seatNo
    SelsaRaController.admitUserToSeat(resolvedSeatNo, apply.userId)
    panel.loadRoomManageList()
}

/** The launch block SeatApplyAction starts from the manage panel: accepts the seat application and seats the user, then reloads the list. */
class SeatApplyAcceptAction(
    private val application: VoiceApplication,
    private val roomId: String,
    private val apply: SeatApplyView,
    private val panel: RoomManagePanel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; the accept runs in the calling coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) = application.seatApplyAcceptAction(roomId, apply, panel)
}
