package app.lantaren.ui2

import app.inbox.ViewStateCollector
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore

private suspend fun RoomMemberActionSheet.seatListCollector(seatHolder: Any?) {
    // collect suspends until the flow completes or this coroutine is cancelled.
    SelsaRaStore.create(roomId).selsaRaState.seatList.collect(ViewStateCollector(6, this@seatListCollector, seatHolder))
}
