package app.tasks

/** Where logged work runs; [tag] starts the log line. */
interface LogSource {
    val tag: String
}
