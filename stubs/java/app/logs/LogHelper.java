// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// LogHelper: writes a message made of two parts to the SDK's file log under a tag.
package app.logs;

import tech.sud.logger.LogUtils;

public final class LogHelper {
    private LogHelper() {
    }

    public static void logJoined(String prefix, String value, String tag) {
        LogUtils.file(tag, prefix + value);
    }
}
