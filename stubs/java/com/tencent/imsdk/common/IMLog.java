// Stand-in for the Tencent IM SDK (com.tencent.imsdk): its log, written to Android's log.
package com.tencent.imsdk.common;

import android.util.Log;

public class IMLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
