package app.obvaria

import android.content.Context
import app.dradario.ObvaRiaSync
import app.dradario.RoomToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * The seat-list collector of app.dradario.ObvaRiaWaitJob: each change of the seats of [roomId]
 * reports the seat gift values again (ObvaRiaSync.startReport reads the seated users afresh),
 * while [token] is still the current visit of that room; a list from an older visit is dropped.
 * [scope] is the waiting job's own; the report runs on ObvaRiaSync's scope.
 */
class SeatListCollector(
    private val token: RoomToken,
    private val roomId: String,
    @Suppress("UNUSED_PARAMETER") scope: CoroutineScope,
    private val context: Context,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (ObvaRiaSync.state.isCurrent(token)) {
            ObvaRiaSync.startReport(context, roomId)
        }
    }
}
