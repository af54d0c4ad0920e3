package app.session2;

import kotlin.jvm.internal.Intrinsics;
import Na.o_2;

public final class IgnoreCallback extends o_2 implements Ma.d_2 {
    public static final IgnoreCallback INSTANCE;

    static {
        IgnoreCallback ignoreCallback = new IgnoreCallback(3);
        INSTANCE = ignoreCallback;
    }

    public IgnoreCallback(int i) {
        super(i);
    }

    /**
     * Takes the three-argument result of the IM logout and discards it. The casts still throw if
     * the first two arguments are null or of another type.
     */
    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        boolean booleanValue = ((Boolean) p0).booleanValue();
        int intValue = ((Number) p1).intValue();
        Intrinsics.checkNotNullParameter((String) p2, "<anonymous parameter 2>");
        return za.o_2.a;
    }
}
