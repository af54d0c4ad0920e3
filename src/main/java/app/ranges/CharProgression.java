package app.ranges;

import app.errors.ErrorFormatter;
import app.markers.ProgressionMarker;

import java.util.Iterator;

public abstract class CharProgression implements Iterable, ProgressionMarker {
    /**
     * last is fixed when the object is built, and iteration always starts at 1 with step 1.
     */
    public final char last = (char) ErrorFormatter.computeLast(1, 0, 1);
    public final int step = 1;

    @Override
    public final Iterator iterator() {
        return new CharProgressionIterator(this.last, this.step);
    }
}
