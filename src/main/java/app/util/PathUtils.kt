package app.util

import java.io.File

/** Local file paths. */
object PathUtils {
    /** Whether [path] names a local file that exists and holds something (a recording to play). */
    @JvmStatic
    fun isUsable(path: String): Boolean {
        if (path.isBlank()) return false
        val file = File(path)
        return file.isFile && file.length() > 0
    }
}
