/*
 * Rejects a pending seat application on the server, then reloads the manage panel's list.
 */
package app.lantaren.ui2

import app.game.room.RoomManagePanel
import app.report.AppUtils2
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.SeatApplyView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

private suspend fun VoiceApplication.seatApplyRejectAction(roomId: String, apply: SeatApplyView, panel: RoomManagePanel) {
    // The unwrapped result is discarded. If unwrapping throws, the reload below is skipped.
    AppUtils2.unwrapEnvelope(container.roomApi.rejectSeatApply(roomId, apply.applyId))
    panel.loadRoomManageList()
}

/** The launch block SeatApplyAction starts from the manage panel: rejects the seat application, then reloads the list. */
class SeatApplyRejectAction(
    private val application: VoiceApplication,
    private val roomId: String,
    private val apply: SeatApplyView,
    private val panel: RoomManagePanel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The launch scope is ignored; the reject runs in the calling coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) = application.seatApplyRejectAction(roomId, apply, panel)
}
