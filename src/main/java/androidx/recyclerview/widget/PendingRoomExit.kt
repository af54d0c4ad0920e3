package androidx.recyclerview.widget

import app.room.ExitRecord
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * The room's pending exit (the project's own class): the exit under way is held in [pending] (an
 * ExitRecord: the room being left and the result of its leave) from before it waits for a permit,
 * so a second exit of the same room waits for it instead of leaving twice, and at most [permits]
 * exits run at once. [pending] stays set until the room's state is reset.
 */
class PendingRoomExit(private val permits: Int) {
    @JvmField
    var pending: Any? = null

    private val exits = Semaphore(permits)

    /** Leaves [roomId]: first the local engine ([leaveLocal]), then the server ([leaveRemote]). */
    suspend fun leave(roomId: String?, leaveLocal: (() -> Unit)?, leaveRemote: (suspend () -> Unit)?) {
        val room = roomId ?: return
        val running = pending as ExitRecord?
        if (running != null && running.room == room) {
            running.sdk.await()
            return
        }
        val record = ExitRecord(room, CompletableDeferred<Unit>())
        pending = record
        try {
            exits.withPermit {
                leaveLocal?.invoke()
                leaveRemote?.invoke()
            }
        } finally {
            record.sdk.complete(Unit)
        }
    }
}
