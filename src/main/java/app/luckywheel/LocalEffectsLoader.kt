/*
 * Loads the wheel's local audio cue files on the IO dispatcher into the player, then preloads the
 * last requested cue, if there is one; an IOException is logged and leaves cueFiles unchanged.
 */
package app.luckywheel

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

class LocalEffectsLoader(private val room: RoomAudioPlayer) {
    suspend fun load() {
        try {
            room.cueFiles = withContext(
                Dispatchers.IO,
                WheelAudioCacheLoader(room, null) as suspend CoroutineScope.() -> MutableMap<Any?, Any?>
            )
            room.lastCue?.let(room::preloadCue)
        } catch (e: IOException) {
            Log.w("WheelRoomAudio", "Cannot prepare local room effects", e)
        }
    }
}
