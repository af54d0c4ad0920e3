package app.audience2

import app.face.executor.AppHelper

/**
 * Collects the shared state flow of the app helper into the room.
 */
class SeatPoster(
    private val room: RoomView2
) {
    /**
     * Collect the shared state
     */
    suspend fun post() {
        // Suspends while the state flow is collected. Cancel the calling coroutine to stop it.
        AppHelper.getSingleton().controlThread.stateFlow.collect(EmitDispatcher(room, 1))
    }
}
