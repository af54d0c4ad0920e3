/*
 * Waits 1.5 seconds, then has RoomManager retry its pending leaves.
 */
package app.room

import kotlinx.coroutines.delay

internal suspend fun delayedRoomCheck() {
    delay(1500)
    RoomManager.retryPendingLeaves()
}
