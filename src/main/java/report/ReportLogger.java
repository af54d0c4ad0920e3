package report;

import android.util.Log;

/**
 * Logs a failed report task: the message begins with the given text and ends with the error's.
 */
public final class ReportLogger {
    private ReportLogger() {
    }

    public static void logError(Throwable error, StringBuilder message, String tag) {
        Log.e(tag, message.append(error.getMessage()).toString(), error);
    }
}
