package app.prefs;

import java.util.Map;

/** A snapshot of stored preferences: each {@link PreferenceKey} with its value. */
public abstract class PreferenceValue {
    public abstract Map<PreferenceKey, Object> asMap();

    /** The value stored under [key], or null. */
    public final Object get(PreferenceKey key) {
        return asMap().get(key);
    }
}
