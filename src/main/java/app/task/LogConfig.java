package app.task;

/**
 * The game runtime's log switch: with debug on, the native log lines (app.report.AppUtils'
 * logWarning/logError) also go to the console, not only to the log file. Off by default.
 */
public final class LogConfig {
    public static boolean debug;

    private LogConfig() {
    }
}
