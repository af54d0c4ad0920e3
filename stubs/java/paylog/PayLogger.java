// Stand-in for the Douyin pay SDK's internals (billing, not rebuilt here: nothing is paid).
// PayLogger: the SDK's log.
package paylog;

import android.util.Log;

public final class PayLogger {
    private PayLogger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logStackTrace(Throwable error) {
        Log.w("PayLogger", error);
    }
}
