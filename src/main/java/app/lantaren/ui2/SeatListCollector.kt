package app.lantaren.ui2

import app.inbox.ViewStateCollector
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore

private suspend fun RoomMemberActionSheet.seatListCollector(seatHolder: Any?) {
    // collect suspends until the flow completes or this coroutine is cancelled.
    SelsaRaStore.create(roomId).selsaRaState.seatList.collect(ViewStateCollector(6, this@seatListCollector, seatHolder))
}

/**
 * The launch block RoomActionCallback starts once the seat picker is in the member sheet: while it
 * runs, a change of the room's seats closes the sheet (ViewStateCollector kind 6), so the picker
 * never offers a stale seat.
 */
class SeatListCollector(
    private val sheet: RoomMemberActionSheet,
    private val seatHolder: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As Java launches it, with the launch's continuation slot (unused). */
    constructor(
        sheet: RoomMemberActionSheet, seatHolder: Any?,
        @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    ) : this(sheet, seatHolder)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = sheet.seatListCollector(seatHolder)
}
