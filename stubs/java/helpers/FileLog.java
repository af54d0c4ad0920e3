// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// FileLog: the SDK's file log; here each line goes to the Android log under its tag.
package helpers;

import android.util.Log;

public final class FileLog {
    private FileLog() {
    }

    public static void log(String prefix, String message, String tag) {
        Log.i(tag, prefix + message);
    }
}
