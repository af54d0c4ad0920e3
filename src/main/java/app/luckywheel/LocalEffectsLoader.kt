package app.luckywheel

import android.util.Log
import coroutines.CoroutineBuilders
import ec.I_2
import java.io.IOException

class LocalEffectsLoader(private val room: RoomAudioPlayer) {
    suspend fun load() {
        // Only IOException is caught; then cueFiles is not assigned and the last cue is not
        // preloaded.
        try {
            room.cueFiles = CoroutineBuilders.withContext(
                I_2.c,
                WheelAudioCacheLoader(room, null)
            )
            room.lastCue?.let(room::preloadCue)
        } catch (e: IOException) {
            Log.w("WheelRoomAudio", "Cannot prepare local room effects", e)
        }
    }
}
