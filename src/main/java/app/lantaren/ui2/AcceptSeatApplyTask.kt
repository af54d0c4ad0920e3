/*
 * Accepts a pending seat application through the room API, offering the seats the controller
 * reports as invitable, then seats the applicant and reloads the host list; AcceptSeatApplyTask
 * holds those inputs so the same call can run as a coroutine block.
 */
package app.lantaren.ui2

import app.report.unwrapEnvelope
import app.room.SelsaRaController
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.SeatAcceptRequest
import com.brinobex.voice.core.network.SeatApplyView
import com.brinobex.voice.lantaren.sheet.LantaRenManageListActivity

suspend fun LantaRenManageListActivity.acceptSeatApply(app: VoiceApplication, roomId: String, applyView: SeatApplyView) {
    // A null unwrapped result returns early, so no seat is changed and the hosts are not reloaded.
    val accepted = unwrapEnvelope(app.container.roomApi.acceptSeatApply(roomId, applyView.applyId, SeatAcceptRequest(SelsaRaController.getInvitableSeatIndexes()))) as SeatApplyView? ?: return
    // The server's resolvedSeatNo wins; when it is null, the seat number on the original
    // application is used.
    val seatNo = accepted.resolvedSeatNo ?: applyView.seatNo
    SelsaRaController.admitUserToSeat(seatNo, applyView.userId)
    loadHosts()
}

/** The launch block ManageListLoadAction (index 0) starts on the activity's lifecycle scope: [acceptSeatApply]. */
class AcceptSeatApplyTask(
    private val app: VoiceApplication,
    private val roomId: String,
    private val applyView: SeatApplyView,
    private val activity: LantaRenManageListActivity,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = activity.acceptSeatApply(app, roomId, applyView)
}
