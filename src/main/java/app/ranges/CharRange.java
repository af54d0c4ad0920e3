package app.ranges;

import kotlin.jvm.internal.Intrinsics;

public final class CharRange extends CharProgression {
    public static final int ZERO = 0;

    static {
        new CharRange();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CharRange)) return false;

        if (!this.isEmpty() || !((CharRange) obj).isEmpty()) {
            CharRange otherRange = (CharRange) obj;
            if (this.last != otherRange.last) return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        if (this.isEmpty()) {
            return -1;
        }
        return this.last + 31;
    }

    public final boolean isEmpty() {
        return Intrinsics.compare(1, this.last) > 0;
    }

    @Override
    public final String toString() {
        return "\u0001.." + this.last;
    }
}
