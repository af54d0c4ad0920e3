package app.ranges;

public final class IntRange2 extends IntRange {
    public static final IntRange2 EMPTY = new IntRange2(1, 0, 1);

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IntRange2)) return false;

        // All empty ranges are equal whatever their bounds, which matches the hashCode of -1.
        if (!isEmpty() || !((IntRange2) obj).isEmpty()) {
            IntRange2 other = (IntRange2) obj;
            if (first != other.first) return false;
            if (last != other.last) return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // For example, 1..3 hashes to 34.
        return (first * 31) + last;
    }

    @Override
    public final boolean isEmpty() {
        return first > last;
    }

    public final boolean contains(int value) {
        // step is ignored here, and an empty range contains nothing.
        return first <= value && value <= last;
    }

    @Override
    public final String toString() {
        return first + ".." + last;
    }

    public IntRange2(int first, int last, int step) {
        super(first, last, step);
    }
}
