/*
 * One-argument predicate over strings that always returns false. Its shared instance is the
 * starting value of RoomSession.filter. A null argument throws instead of returning false.
 */
package room.session;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class FalsePredicate extends Lambda implements Function1 {
    public static final FalsePredicate ALWAYS_FALSE = new FalsePredicate(1);

    public FalsePredicate(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((String) obj, "it");
        return Boolean.FALSE;
    }
}
