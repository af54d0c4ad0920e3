/*
 * Steps an int from start toward end by s, returning each value through advance, either unboxed by
 * nextInt or boxed by next. hasNext is set in the constructor and cleared when end is returned.
 */
package app.ranges;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntProgressionIterator implements Iterator, KMappedMarker {
    public final int step;
    public final int last;
    public boolean hasNext;
    public int next;

    public IntProgressionIterator(int start, int end, int s) {
        this.step = s;
        this.last = end;

        // A positive step needs start <= end, and a zero or negative step needs start >= end;
        // otherwise the iterator starts empty, with next parked at end.
        boolean forward = s > 0;
        boolean valid;
        if (forward) {
            valid = start <= end;
        } else {
            valid = start >= end;
        }

        this.hasNext = valid;
        this.next = valid ? start : end;
    }

    public final int advance() {
        int value = this.next;
        // Returning last ends the iteration, and one more call throws. Example: start 5, end 1,
        // step -2 gives 5, 3, 1.
        if (value == this.last) {
            if (this.hasNext) {
                this.hasNext = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next = this.step + value;
        }
        return value;
    }

    public final int nextInt() {
        return advance();
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public final Object next() {
        return Integer.valueOf(advance());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
