package app.dradario

import com.brinobex.voice.VoiceApplication
import kotlin.coroutines.cancellation.CancellationException

/**
 * Clears the room's seat gift values on the server (the host's "clear heart values"). True when
 * the server took it; while [expected] is still the current room's token the seat values are then
 * read again, so the seats show the cleared values.
 */
suspend fun TokenHolder.clear(app: VoiceApplication, roomId: String, expected: RoomToken?): Boolean {
    val envelope = try {
        app.container.roomApi.clearSeatGifts(roomId)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        return false
    }
    if (envelope.code != 0) return false
    if (expected != null && isCurrent(expected)) {
        ObvaRiaSync.refresh()
    }
    return true
}
