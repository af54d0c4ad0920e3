// Stand-in for the chat UI kit core (com.tencent.qcloud.tuicore): a named SharedPreferences file.
package com.tencent.qcloud.tuicore.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.imsdk.common.IMContext;

public class SPUtils {
    private final SharedPreferences prefs;

    private SPUtils(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static SPUtils getInstance(String name) {
        return new SPUtils(IMContext.getInstance().getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }
}
