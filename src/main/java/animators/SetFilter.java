package animators;

import java.util.HashMap;
import java.util.HashSet;

/**
 * A string filter over a set of names (app.filter.ContainsFilter is its one form): accepts tests a
 * name against the filter's own set, acceptsIn against a given one; the map goes with the set.
 */
public abstract class SetFilter {
    public final Object allowedSet;
    public final HashMap map;

    protected SetFilter(HashSet allowedSet, HashMap map) {
        this.allowedSet = allowedSet;
        this.map = map;
    }

    public abstract boolean acceptsIn(HashSet set, String name);

    public abstract boolean accepts(String name);
}
