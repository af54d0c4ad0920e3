/*
 * Iterates chars from 1 toward last in steps of step and returns each as a boxed char. hasNext is
 * computed up front and cleared once last is returned.
 */
package app.ranges;

import kotlin.jvm.internal.markers.KMappedMarker;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class CharProgressionIterator implements Iterator, KMappedMarker {
    public final int step;
    public final int last;
    public boolean hasNext;
    public int next;

    public CharProgressionIterator(char last, int i) {
        this.step = i;
        this.last = last;

        // Iteration always starts at 1
        boolean forward = i > 0;
        // A positive step needs 1 <= last, and a zero or negative step needs 1 >= last; otherwise
        // the iterator starts out exhausted.
        boolean valid = forward ? Intrinsics.compare(1, last) <= 0 : Intrinsics.compare(1, last) >= 0;
        this.hasNext = valid;

        this.next = valid ? 1 : (int) last;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public final Object next() {
        int current = this.next;
        // Example with last 3 and step 1: the calls return 1, 2 and 3, and a fourth call throws
        // NoSuchElementException.
        if (current == this.last) {
            if (this.hasNext) {
                this.hasNext = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next = this.step + current;
        }
        return (char) current;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
