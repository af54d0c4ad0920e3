package app.tasks

/** A logged unit of work; [message] names it in the log line. */
interface LogEntry {
    val message: String
}
