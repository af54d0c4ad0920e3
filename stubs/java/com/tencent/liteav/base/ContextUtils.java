// Stand-in for TRTC's ContextUtils: the application context the audio/video device works with,
// shared with the room engine's ContextProvider.
package com.tencent.liteav.base;

import android.content.Context;

import com.tencent.cloud.tuikit.engine.common.ContextProvider;

public class ContextUtils {
    public static Context getApplicationContext() {
        return ContextProvider.getApplicationContext();
    }

    public static void initContextFromNative(String libraryName) {
        ContextProvider.getApplicationContext();
    }
}
