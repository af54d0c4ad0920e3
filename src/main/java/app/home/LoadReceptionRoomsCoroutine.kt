package app.home

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.RoomView

/** Loads the reception room list. */
internal suspend fun loadReceptionRoomsCoroutine(application: VoiceApplication): Envelope<List<RoomView>>? {
    // Returns the envelope unchecked; the caller handles code and staleness.
    return application.container.roomApi.receptionRooms()
}

/** PagedLoader's source: each call loads the reception room list again. */
class LoadReceptionRoomsCoroutine(private val application: VoiceApplication) {
    suspend operator fun invoke(): Envelope<List<RoomView>> = application.container.roomApi.receptionRooms()
}
