// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// LogUtils: the SDK's file log, written to logcat here.
package tech.sud.logger;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class LogUtils {
    /** The platform's line separator, put between a formatted log's lines. */
    public static final String LINE_SEP = System.getProperty("line.separator");

    private LogUtils() {
    }

    /** A value as the log prints it: arrays element by element, anything else by its toString. */
    public static String Suddo(Object value) {
        if (value == null) {
            return "null";
        }
        if (value.getClass().isArray()) {
            return java.util.Arrays.deepToString(new Object[]{value}).replaceFirst("^\\[", "").replaceFirst("\\]$", "");
        }
        return value.toString();
    }

    public static boolean needLog() {
        return true;
    }

    public static void file(String tag, Object message) {
        file(Log.INFO, tag, message);
    }

    public static void file(int level, String tag, Object message) {
        Log.println(level, tag, String.valueOf(message));
    }

    public static String getErrorInfo(Throwable t) {
        if (t == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
