/*
 * Every 30 seconds, runs the current room's pending action and launches a flag reload without
 * awaiting it; the loop ends only by cancellation.
 */
package app.room

import app.liveroom2.LiveMemberStore
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun RoomPollLoop(): Nothing {
    while (true) {
        RoomManager.currentRoomId?.let { roomId ->
            LiveMemberStore.runPendingRoomAction(roomId)
            RoomManager.appContext?.let { ctx ->
                RoomManager.currentRoomId?.let { RoomManager.scope.launch { RoomManager.loadFlags(ctx, it, false) } }
            }
        }
        delay(30_000)
    }
}
