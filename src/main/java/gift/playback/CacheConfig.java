/*
 * Shared limits and state for EventDeduplicator: per-scope and total caps, entry lifetime and the
 * scope maps.
 */
package gift.playback;

import java.util.LinkedHashMap;

public final class CacheConfig {
    public final int maxPerScope = 4096;
    public final int maxTotal = 32768;
    public final long ttlMillis = 600000;
    public final LinkedHashMap scopes = new LinkedHashMap();
    public int totalCount;

}
