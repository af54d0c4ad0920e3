/*
 * An abstract read-only indexed collection with a size, positional get and iteration, plus
 * writeAt, which takes an index and an Output.
 */
package app.ranges;

import kotlin.jvm.internal.markers.KMappedMarker;
import app.output.Output;

import java.util.Iterator;

public abstract class IntList implements Iterable, KMappedMarker {
    public abstract void writeAt(int index, Output output);

    @Override
    public abstract Iterator iterator();

    public abstract int size();

    public abstract Object get(int position);
}
