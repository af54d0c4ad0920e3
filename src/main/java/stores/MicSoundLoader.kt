package stores

import android.content.Context

/**
 * Keeps the application context the room's mic cues are played with, set when a room's mic
 * session starts.
 */
object MicSoundLoader {
    @Volatile
    @JvmField
    var appContext: Context? = null

    @JvmStatic
    fun load(context: Context) {
        appContext = context.applicationContext ?: context
    }
}
