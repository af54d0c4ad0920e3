package com.tencent.qcloud.tuikit.tuichat.util;

import app.prefs.MutablePreferences;
import app.prefs.PreferenceKey;
import app.prefs.PreferenceValue;

import java.util.LinkedHashMap;

/** The edit step of a preferences write. */
public final class DataStoreUtil {
    private DataStoreUtil() {
    }

    /** A copy of prefs with key set to value (a null value removes the key); prefs is left as it is. */
    public static PreferenceValue c(Object value, PreferenceKey key, PreferenceValue prefs) {
        MutablePreferences copy = new MutablePreferences(new LinkedHashMap<>(prefs.asMap()), false);
        copy.setPreference(key, value);
        return copy;
    }
}
