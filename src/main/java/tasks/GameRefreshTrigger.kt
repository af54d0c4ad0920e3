package tasks

import app.game.room.RoomGameLifecycle
import kotlinx.coroutines.delay

/**
 * When the room game refreshes on its own (kind 28: the room game's poll): every
 * [intervalMs] while its lifecycle is not released. IM game events refresh it in between.
 */
class GameRefreshTrigger(val kind: Int, val lifecycle: RoomGameLifecycle) {
    val intervalMs: Long = 15_000L

    /** Waits for the next refresh; false once the lifecycle is released. */
    suspend fun await(): Boolean {
        delay(intervalMs)
        return !lifecycle.released
    }
}
