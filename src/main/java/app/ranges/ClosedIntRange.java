/*
 * An inclusive int range from first to last whose equals and hashCode treat every empty range,
 * where first > last, as the same value.
 */
package app.ranges;

public final class ClosedIntRange extends IntRange {
    public static final ClosedIntRange EMPTY = new ClosedIntRange(1, 0, 1);

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ClosedIntRange)) return false;

        // Two empty ranges are equal whatever their bounds, so 5..1 equals 1..0. Step is never
        // compared.
        if (!isEmpty() || !((ClosedIntRange) obj).isEmpty()) {
            ClosedIntRange other = (ClosedIntRange) obj;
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
        // Example: 2..5 hashes to 67. All empty ranges hash to -1, which keeps hashCode consistent
        // with equals.
        return (first * 31) + last;
    }

    @Override
    public final boolean isEmpty() {
        return first > last;
    }

    public final boolean contains(int value) {
        return first <= value && value <= last;
    }

    @Override
    public final String toString() {
        return first + ".." + last;
    }

    public ClosedIntRange(int first, int last, int step) {
        super(first, last, step);
    }
}
