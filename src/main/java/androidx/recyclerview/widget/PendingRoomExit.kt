package androidx.recyclerview.widget

import app.room.ExitRecord
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * The room's pending exit (the project's own class): the exit under way is held in [pending] (an
 * ExitRecord: the room being left and the result of its leave), so a second exit of the same room
 * waits for it instead of leaving twice, and at most [permits] exits run at once. [pending] stays
 * set until the room's state is reset.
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
        exits.withPermit {
            // Looked at again once the permit is held: an exit of the same room that waited with
            // this one may have run meanwhile.
            (pending as ExitRecord?)?.takeIf { it.room == room }?.let { it.sdk.await(); return }
            val record = ExitRecord(room, CompletableDeferred<Unit>())
            pending = record
            try {
                leaveLocal?.invoke()
                leaveRemote?.invoke()
            } finally {
                record.sdk.complete(Unit)
            }
        }
    }
}
