// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). LogUtils: the SDK's debug log, written to the system log when on
// (system property voice.face.log set to true).
package com.veldavan.face.utils;

import android.util.Log;

public class LogUtils {
    public static boolean needLog() {
        return Boolean.parseBoolean(System.getProperty("voice.face.log", "false"));
    }

    /** Writes one line of the verification zimId's log under the action. */
    public static void save(String zimId, String action, String line) {
        if (needLog()) {
            Log.d("DTFace", zimId + " " + action + " " + line);
        }
    }
}
