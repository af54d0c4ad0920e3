package app.room

import app.tornerix.RoomStreams
import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * The recommend room's heat: while the user stays in a recommend room, its heat is read from the
 * server now and then (the room heat event brings it between reads) and the room views are told.
 */
object RecommendRoomTask {
    @JvmField var roomId: String? = null
    @JvmField var job: Job? = null

    private const val REFRESH_MS = 60_000L

    suspend fun run(roomId: String) {
        while (roomId == this.roomId && RoomManager.currentRoomId == roomId) {
            val app = RoomManager.appContext?.applicationContext as? VoiceApplication ?: return
            val heat = runCatching { app.services().roomApi.room(roomId) }.getOrNull()
                ?.takeIf { it.code == 0 }?.data?.heat
            if (heat != null && roomId == this.roomId && RoomManager.currentRoomId == roomId) {
                RoomManager.liveEnter = RoomManager.liveEnter?.copy(heat = heat.coerceAtLeast(0L))
                RoomStreams.sharedFlow.tryEmit(Unit)
            }
            delay(REFRESH_MS)
        }
    }

    fun reset() {
        job?.cancel()
        job = null
        roomId = null
    }
}
