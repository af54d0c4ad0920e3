/*
 * Accepts each event id at most once per scope while its entry lives. The state is shared by every
 * instance through the static config. tryAccept prunes expired ids, refuses duplicates and full
 * scopes, and records new ids with an expiry time. All of this runs under a lock on config.
 */
package gift.playback;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.util5.StringFormatter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class EventDeduplicator {
    public static final CacheConfig config = new CacheConfig();
    public final String roomId;
    public final String scope;

    public EventDeduplicator(String roomId, String scopePrefix) {
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        this.roomId = roomId;
        this.scope = StringFormatter.concat(scopePrefix, ":", roomId);
    }

    public final boolean tryAccept(long currentTimeMillis, String eventId, String eventRoomId) {
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(eventRoomId, "eventRoomId");
        // Blank ids and events for another room are refused without touching the cache.
        if (StringsKt.isBlank(eventId) || !eventRoomId.equals(this.roomId)) {
            return false;
        }
        String scopeKey = this.scope;
        // One lock on the shared config keeps the maps and totalCount consistent across
        // deduplicators on different threads.
        synchronized (config) {
            Map map = (Map) config.scopes.get(scopeKey);
            if (map != null) {
                int size = map.size();
                // Drop expired event ids of this scope
                CollectionsKt.removeAll(map.entrySet(), new EntryFilter(currentTimeMillis, 0));
                // Subtracts the number of pruned entries, which keeps totalCount equal to the sum
                // of all scope sizes.
                config.totalCount -= size - map.size();
                if (map.containsKey(eventId) || map.size() >= config.maxPerScope) {
                    return false;
                }
            }
            // Purge expired ids of every scope when a new scope appears or the total limit is reached
            if (map == null || config.totalCount >= config.maxTotal) {
                Iterator iterator = config.scopes.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map scopeMap = (Map) ((Map.Entry) iterator.next()).getValue();
                    int scopeSize = scopeMap.size();
                    CollectionsKt.removeAll(scopeMap.entrySet(), new EntryFilter(currentTimeMillis, 0));
                    config.totalCount -= scopeSize - scopeMap.size();
                    if (scopeMap.isEmpty()) {
                        // Empty scopes are dropped, so the scopes map does not fill with rooms
                        // that have no live ids.
                        iterator.remove();
                    }
                }
            }
            // Checked again after the global purge. If live ids still fill the total, the new id
            // is refused and nothing is evicted.
            if (config.totalCount >= config.maxTotal) {
                return false;
            }
            LinkedHashMap linkedHashMap = config.scopes;
            Map scopeEntries = (Map) linkedHashMap.get(scopeKey);
            if (scopeEntries == null) {
                scopeEntries = new LinkedHashMap();
                linkedHashMap.put(scopeKey, scopeEntries);
            }
            // The stored value is the expiry, not the arrival time. An id seen at 1000 with
            // ttlMillis 600000 expires at 601000, and EntryFilter kind 0 removes it from then on.
            scopeEntries.put(eventId, Long.valueOf(currentTimeMillis + config.ttlMillis));
            config.totalCount++;
            return true;
        }
    }
}
