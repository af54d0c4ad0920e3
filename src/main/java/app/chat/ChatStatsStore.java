package app.chat;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function2;

/**
 * The chat statistics page's state (WindowStyleObserver hands it to ChatStatsPages), and the order
 * its entries are listed in (ItemComparator kind 16): by their natural order, nulls first.
 */
public class ChatStatsStore {
    public static final Function2<Object, Object, Integer> comparator = new Function2<Object, Object, Integer>() {
        @Override
        public Integer invoke(Object a, Object b) {
            return ComparisonsKt.compareValues((Comparable) a, (Comparable) b);
        }
    };
}
