/*
 * Holds a map from PreferenceKey to value that can be frozen: once finished is true, setPreference
 * throws on every change. asMap returns a detached read-only copy, and equality and hashing follow
 * the map contents alone.
 */
package app.prefs;


import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.collections.CollectionsKt;

public final class MutablePreferences extends PreferenceValue {
    /**
     * Read before every mutation; once true, setPreference throws IllegalStateException.
     */
    public final AtomicBoolean finished;
    public final Map preferences;

    public MutablePreferences(Map preferencesMap, boolean finished) {
        super();
        this.preferences = preferencesMap;
        this.finished = new AtomicBoolean(finished);
    }

    @Override
    public final Map<PreferenceKey, Object> asMap() {
        // Copies into a new LinkedHashMap first, so the view keeps insertion order and later
        // setPreference calls do not show through it.
        return Collections.unmodifiableMap(new LinkedHashMap<PreferenceKey, Object>(this.preferences));
    }

    public final void setPreference(PreferenceKey key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        AtomicBoolean atomicBoolean = this.finished;
        if (atomicBoolean.get()) {
            throw new IllegalStateException("Do mutate preferences once returned to DataStore.");
        }
        Map map = this.preferences;
        // A null value removes the key instead of storing null.
        if (value == null) {
            if (!atomicBoolean.get()) {
                map.remove(key);
                return;
            }
            throw new IllegalStateException("Do mutate preferences once returned to DataStore.");
        }
        // Sets are copied and wrapped read-only, so later changes to the caller's set do not reach
        // the stored value.
        if (value instanceof Set) {
            Set set = Collections.unmodifiableSet(CollectionsKt.toSet((Iterable) value));
            Intrinsics.checkNotNullExpressionValue(set, "unmodifiableSet(value.toSet())");
            map.put(key, set);
        } else {
            map.put(key, value);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof MutablePreferences)) {
            return false;
        }
        return Intrinsics.areEqual(this.preferences, ((MutablePreferences) obj).preferences);
    }

    @Override
    public final int hashCode() {
        return this.preferences.hashCode();
    }

    @Override
    public final String toString() {
        // Keys a=1 and b=2 give "{\n  a = 1,\n  b = 2\n}". The limit of -1 means no truncation.
        return CollectionsKt.joinToString(this.preferences.entrySet(), ",\n", "{\n", "\n}", -1, "...", EntryFormatter.instance);
    }

    public MutablePreferences(boolean finished) {
        this(new LinkedHashMap(), finished);
    }
}
