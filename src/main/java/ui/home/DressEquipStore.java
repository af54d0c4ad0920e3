/*
 * Keeps the equipped dress gifts in process-wide static state, with at most one gift id per gift
 * type in typeToId. Registered no-argument listeners are notified after every select or deselect
 * call. The maps and sets are replaced rather than changed in place, so a reader holding an old
 * reference keeps a stable snapshot.
 */
package ui.home;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.Pair;
import kotlin.collections.EmptySet;

public abstract class DressEquipStore {
    public static Set<String> giftIds = EmptySet.INSTANCE;
    public static Map<String, String> typeToId = MapsKt.emptyMap();
    public static final LinkedHashSet<Function0> listeners = new LinkedHashSet<>();

    public static void selectGift(String giftId, String giftType) {
        Intrinsics.checkNotNullParameter(giftId, "giftId");
        Intrinsics.checkNotNullParameter(giftType, "giftType");
        // Putting a type that already has a gift replaces it; for example {hat=a} after
        // selectGift("b", "hat") becomes {hat=b}.
        typeToId = MapsKt.plus(typeToId, new Pair(giftType, giftId));
        giftIds = SetsKt.plus(giftIds, giftId);
        // Listeners are called from a copied list, so one of them may add or remove listeners
        // while it runs.
        Iterator it = ((List) CollectionsKt.toList(listeners)).iterator();
        while (it.hasNext()) {
            ((Function0) it.next()).invoke();
        }
    }

    public static void deselectGift(String giftId, String giftType) {
        Intrinsics.checkNotNullParameter(giftId, "giftId");
        Intrinsics.checkNotNullParameter(giftType, "giftType");
        // Removes the entry only when the type still maps to this id; deselecting a stale id
        // leaves the map as it is, but listeners still run. giftIds is not changed here.
        if (Intrinsics.areEqual(typeToId.get(giftType), giftId)) {
            Map map = MapsKt.toMutableMap(typeToId);
            map.remove(giftType);
            int size = map.size();
            if (size != 0) {
                if (size == 1) {
                    map = MapsKt.toSingletonMap(map);
                }
            } else {
                map = MapsKt.emptyMap();
            }
            typeToId = map;
        }
        Iterator it = ((List) CollectionsKt.toList(listeners)).iterator();
        while (it.hasNext()) {
            ((Function0) it.next()).invoke();
        }
    }

    public static boolean containsGift(String giftId) {
        Intrinsics.checkNotNullParameter(giftId, "giftId");
        return typeToId.values().contains(giftId);
    }
}
