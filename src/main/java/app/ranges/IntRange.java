/*
 * Checks the step, keeps first, and stores as last the value getProgressionLastElement aligns to
 * the step, which may fall short of endInclusive; iterator and isEmpty both work from these three
 * fields.
 */
package app.ranges;

import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Ints from first to last in steps of step; last is the last value the steps reach, so 1, 6 step
 * 2 gives 1, 3, 5.
 */
public class IntRange implements Iterable, KMappedMarker {
    public final int first;
    public final int last;
    public final int step;

    public IntRange(int start, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = start;
        this.last = ProgressionUtilKt.getProgressionLastElement(start, endInclusive, step);
        this.step = step;
    }

    @Override
    public IntProgressionIterator iterator() {
        return new IntProgressionIterator(this.first, this.last, this.step);
    }

    public boolean isEmpty() {
        // A negative step counts down, so the range is empty only when first is below last; for
        // example 5, 1 step -2 keeps last 1 and holds 5, 3, 1.
        return this.step > 0 ? this.first > this.last : this.first < this.last;
    }
}
