// Stand-in for a registry of the SDK room handles (their originals are not in the tree).
// MetaRegistry: the handles made so far, by their store.
package registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MetaRegistry {
    public static final Map<Object, Object> handles = new ConcurrentHashMap<>();

    private MetaRegistry() {
    }
}
