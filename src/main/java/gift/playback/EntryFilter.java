/*
 * Predicate over map entries with long values. EventDeduplicator passes it to removeAll to prune
 * its id maps.
 */
package gift.playback;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class EntryFilter extends Lambda implements Function1 {
    public final long threshold;
    public final int kind;

    public EntryFilter(long threshold, int kind) {
        super(1);
        this.kind = kind;
        this.threshold = threshold;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Map.Entry entry = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(entry, "it");
                // Kind 0 matches an entry whose stored expiry is at or before threshold, the
                // current time. With expiry 1000 and now 1000 it matches, so removeAll drops the
                // id.
                if (((Number) entry.getValue()).longValue() <= this.threshold) {
                    return true;
                }
                return false;
            default:
                Map.Entry otherEntry = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(otherEntry, "it");
                // Other kinds match only when the value is at least 500 below threshold. With
                // threshold 2000 and value 1600 the gap is 400, so there is no match.
                if (this.threshold - ((Number) otherEntry.getValue()).longValue() < 500) {
                    return false;
                }
                return true;
        }
    }
}
