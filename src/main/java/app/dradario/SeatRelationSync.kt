/*
 * Fetches relation links for a seat snapshot and publishes them for the room. It publishes only if
 * the caller's scope is active and RelativeManager still holds the same room and seat map.
 */
package app.dradario

import app.callbacks2.RoomItemState
import com.brinobex.voice.core.network.UserApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive

class SeatRelationSync(
    private val roomId: String,
    private val seats: Map<Int, String>,
    private val api: UserApi
) {
    suspend fun run(scope: CoroutineScope) {
        // coroutineScope waits for every parallel lookup, and a failing lookup cancels the others.
        val links = coroutineScope {
            RelationsCollector(seats, api).collect(this)
        }
        // This check discards the links if the seats or room changed while they were being
        // fetched.
        if (scope.isActive &&
            RelativeManager.roomId == roomId &&
            RelativeManager.relativeMap == seats
        ) {
            RoomItemState.updateRoomItems(roomId, links)
        }
    }
}
