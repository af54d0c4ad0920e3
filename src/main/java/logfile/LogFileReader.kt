package logfile

import java.io.File

/** Reads one log file of a log folder as text. */
object LogFileReader {
    /** The file's text, or an empty string when it can't be read. */
    @JvmStatic
    fun read(dir: String, name: String): String = try {
        File(dir, name).readText()
    } catch (e: Exception) {
        ""
    }
}
