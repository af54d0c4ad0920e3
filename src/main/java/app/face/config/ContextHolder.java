package app.face.config;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The face check's custom texts: the host may set a text per config key (e.g. "degradeTitle");
 * a key without one falls back to the string resource.
 */
public final class ContextHolder {
    /** Custom texts by config key. */
    public static final Map<String, String> customTexts = new ConcurrentHashMap<>();

    private ContextHolder() {
    }

    /** The host's custom text for key, else the resource (argument order of the page helpers). */
    public static String getCustomText(int resId, Context context, String key) {
        return getConfigString(context, resId, key);
    }

    /** The text for key as the host set it for the current language, else the resource. */
    public static String getLocalizedText(Context context, int resId, String key) {
        return getConfigString(context, resId, key);
    }

    /** As getLocalizedText. */
    public static String getLocalizedString(Context context, int resId, String key) {
        return getConfigString(context, resId, key);
    }

    /** As getLocalizedText. */
    public static String getString(Context context, int resId, String key) {
        return getConfigString(context, resId, key);
    }

    /** As getLocalizedText. */
    public static String resolveText(Context context, int resId, String key) {
        return getConfigString(context, resId, key);
    }

    /** The custom text for key, else the resource resId; null when neither is there. */
    public static String getConfigString(Context context, int resId, String key) {
        String custom = key != null ? customTexts.get(key) : null;
        if (custom != null && !custom.isEmpty()) {
            return custom;
        }
        try {
            return context.getString(resId);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
