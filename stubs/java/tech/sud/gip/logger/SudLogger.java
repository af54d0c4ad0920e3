// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// SudLogger: the SDK's log, written to logcat.
package tech.sud.gip.logger;

import android.util.Log;

public final class SudLogger {
    private SudLogger() {
    }

    public static void v(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
