/*
 * Refreshes the activity's adapters on every room event, ignoring its payload, and suspends while
 * the event flow stays open.
 */
package app.lantaren.ui2

import app.room.RoomManager
import com.brinobex.voice.lantaren.sheet.LantaRenMoreActivity

class RoomMoreSheetContinuation(
    private val activity: LantaRenMoreActivity,
) {
    suspend fun invokeSuspend() {
        RoomManager.roomEventsCopy.collect { payload ->
            activity.refreshAdapters()
        }
    }
}
