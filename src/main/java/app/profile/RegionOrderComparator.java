/*
 * Orders regions by the position of their name in the list AppDispatchers.INSTANCE. Names missing
 * from that list rank at its size, so they sort after every listed name and compare equal to each
 * other. For example, with order [A, B], C and D both rank 2.
 */
package app.profile;

import java.util.Comparator;
import java.util.List;

import kotlin.comparisons.ComparisonsKt;

public final class RegionOrderComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Integer valueOf;
        RegionItem regionItem = (RegionItem) obj;
        List order = AppDispatchers.INSTANCE;
        int indexOf = order.indexOf(regionItem.name);
        if (indexOf < 0) {
            indexOf = order.size();
        }
        Integer valueOf2 = Integer.valueOf(indexOf);
        int indexOf2 = order.indexOf(((RegionItem) obj2).name);
        if (indexOf2 < 0) {
            valueOf = Integer.valueOf(order.size());
        } else {
            valueOf = Integer.valueOf(indexOf2);
        }
        return ComparisonsKt.compareValues(valueOf2, valueOf);
    }
}
