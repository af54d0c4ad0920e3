/*
 * Wraps a preference name for use as a map key. Equality, hashing and toString all use only the
 * name, so two keys built from equal strings find the same entry.
 */
package app.prefs;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceKey {
    public final String name;

    public PreferenceKey(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof PreferenceKey) {
            return Intrinsics.areEqual(this.name, ((PreferenceKey) obj).name);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.name;
    }
}
