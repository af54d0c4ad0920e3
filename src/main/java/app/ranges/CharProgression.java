/*
 * A read-only char Iterable with a fixed last element and step 1. Each iterator() call hands both
 * values to a new CharProgressionIterator, which always begins at 1.
 */
package app.ranges;

import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;

public abstract class CharProgression implements Iterable, KMappedMarker {
    public final char last = (char) ProgressionUtilKt.getProgressionLastElement(1, 0, 1);
    public final int step = 1;

    @Override
    public final Iterator iterator() {
        return new CharProgressionIterator(this.last, this.step);
    }
}
