/*
 * Every 5 seconds, runs action if checker returns true, and keeps looping until the scope is no
 * longer active.
 */
package app.game.room

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class RoomHeartbeatLoop(
    private val checker: () -> Boolean,
    private val action: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    private val HEARTBEAT_INTERVAL_MS: Long = 5_000L

        override suspend fun invoke(coroutineScope: CoroutineScope) {
            while (coroutineScope.isActive) {
                // Waiting first puts the first check 5 seconds after start, and cancellation ends
                // the loop here.
                delay(HEARTBEAT_INTERVAL_MS)
                if (checker()) action()
            }
    }
}
