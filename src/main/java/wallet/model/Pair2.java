/*
 * Immutable, serializable pair compared by value; null is allowed in both positions and compares
 * equal to null.
 */
package wallet.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Pair2 implements Serializable {
    public final Object first;
    public final Object second;

    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        // The identity check comes first; after it, only another Pair2 with equal components
        // (checked by areEqual) counts as equal.
        if (this == other) {
            return true;
        }
        if (!(other instanceof Pair2)) {
            return false;
        }
        Pair2 pair2 = (Pair2) other;
        if (!Intrinsics.areEqual(this.first, pair2.first)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.second, pair2.second)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object obj = this.first;
        int i = 0;
        // A null component counts as 0. Example: hash codes 5 and 7 give 5*31 + 7 = 162; a null
        // first with second 7 gives 7.
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        Object obj2 = this.second;
        if (obj2 != null) {
            i = obj2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        // A null component prints as null, for example (a, null).
        return "(" + this.first + ", " + this.second + ")";
    }
}
