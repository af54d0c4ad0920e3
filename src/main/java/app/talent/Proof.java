/*
 * An immutable value that pairs a non-null string with a remote flag; equality, hashing and
 * toString are all based on both fields.
 */
package app.talent;

import kotlin.jvm.internal.Intrinsics;
import app.text.StringFormatter;

public final class Proof {
    public final String value;
    public final boolean remote;

    public Proof(String value, boolean remote) {
        // A null value is rejected at construction, so equals and hashCode can use it without a
        // null check.
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
        this.remote = remote;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof Proof && Intrinsics.areEqual(this.value, ((Proof) other).value) && this.remote == ((Proof) other).remote;
    }

    @Override
    public final int hashCode() {
        // The hash is value.hashCode() × 31 plus the flag's hash. It is consistent with equals,
        // which compares the same two fields.
        return Boolean.hashCode(this.remote) + (this.value.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Proof(value=");
        sb.append(this.value);
        sb.append(", remote=");
        return StringFormatter.finish(sb, this.remote, ")");
    }
}
