// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the application context the SDK was started with.
package com.tencent.imsdk.common;

import android.content.Context;

public class IMContext {
    private static final IMContext INSTANCE = new IMContext();
    private Context applicationContext;

    public static IMContext getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        applicationContext = context;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
