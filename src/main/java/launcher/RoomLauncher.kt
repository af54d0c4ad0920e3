package launcher

import android.content.Context

/**
 * Starts the room screen for users who do not own the room, from the application context of the
 * first context it was built with (one instance for the process).
 */
class RoomLauncher(context: Context) {

    @JvmField
    val context: Context = context.applicationContext ?: context

    companion object {
        @JvmField
        val lock = Any()

        @JvmStatic
        @Volatile
        var instance: RoomLauncher? = null
    }
}
