// Stand-in for the room engine's ContextProvider: hands out the application context that the
// engine was started with, or the running application when nothing has set one yet.
package com.tencent.cloud.tuikit.engine.common;

import android.content.Context;

public class ContextProvider {
    private static Context applicationContext;

    public static void setApplicationContext(Context context) {
        if (context != null) {
            applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getApplicationContext() {
        if (applicationContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                setApplicationContext((Context) app);
            } catch (ReflectiveOperationException ignored) {
                // Not inside a running Android process: no context to hand out.
            }
        }
        return applicationContext;
    }
}
