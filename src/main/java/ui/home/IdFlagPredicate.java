/*
 * A two-argument predicate on an id and a flag: it returns a boxed true when
 * DressEquipStore.containsGift(id) holds or the flag is already true.
 */
package ui.home;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

public final class IdFlagPredicate extends Lambda implements Function2 {
    /**
     * Shared instance with arity 2.
     */
    public static final IdFlagPredicate INSTANCE = new IdFlagPredicate(2);

    public IdFlagPredicate(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String id = (String) obj;
        boolean isGift = ((Boolean) obj2).booleanValue();
        // A null id fails here before the store is consulted; obj2 must be a Boolean for the cast.
        Intrinsics.checkNotNullParameter(id, "id");
        // DressEquipStore.containsGift runs first, even when isGift is already true.
        return Boolean.valueOf(DressEquipStore.containsGift(id) || isGift);
    }
}
