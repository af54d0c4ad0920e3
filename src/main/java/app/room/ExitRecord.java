/*
 * Value object that pairs a room id with a CompletableDeferred; equality, hash code and text are
 * all built from both fields.
 */
package app.room;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CompletableDeferred;

public final class ExitRecord {
    public final String room;
    /**
     * Callers must pass a non-null sdk, because equals and hashCode call methods on it.
     */
    public final CompletableDeferred sdk;

    public ExitRecord(String room, CompletableDeferred sdk) {
        Intrinsics.checkNotNullParameter(room, "room");
        this.room = room;
        this.sdk = sdk;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExitRecord)) {
            return false;
        }
        ExitRecord rec = (ExitRecord) other;
        if (!Intrinsics.areEqual(this.room, rec.room)) {
            return false;
        }
        if (!this.sdk.equals(rec.sdk)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.room.hashCode();
        // Standard 31-multiplier mix. For example, a room hash of 7 and an sdk hash of 2 give
        // 7*31+2 = 219.
        return (result * 31) + this.sdk.hashCode();
    }

    @Override
    public final String toString() {
        return "Exit(room=" + this.room + ", sdk=" + this.sdk + ")";
    }
}
