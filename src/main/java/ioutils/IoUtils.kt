package ioutils

import java.io.Closeable
import java.io.IOException

/** Stream helpers for the report uploads. */
object IoUtils {
    /** Closes [closeable] if there is one, ignoring a failure to close. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (_: IOException) {
        }
    }
}
