/*
 * Three-argument callback that checks its Boolean, Number and String arguments and returns Unit,
 * passed as the completion callback to LoginManager.logoutIm during forced logout.
 */
package app.session2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class IgnoreCallback extends Lambda implements Function3 {
    public static final IgnoreCallback INSTANCE;

    static {
        IgnoreCallback ignoreCallback = new IgnoreCallback(3);
        INSTANCE = ignoreCallback;
    }

    public IgnoreCallback(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // The casts and unboxing still run, so wrong types throw ClassCastException and a null
        // argument throws.
        boolean booleanValue = ((Boolean) p0).booleanValue();
        int intValue = ((Number) p1).intValue();
        Intrinsics.checkNotNullParameter((String) p2, "<anonymous parameter 2>");
        return Unit.INSTANCE;
    }
}
