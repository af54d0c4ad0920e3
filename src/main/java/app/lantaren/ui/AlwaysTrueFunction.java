/*
 * Zero-argument Kotlin function that returns Boolean.TRUE on every call, with one shared INSTANCE
 * built for arity 0.
 */
package app.lantaren.ui;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class AlwaysTrueFunction extends Lambda implements Function0 {
    public static final AlwaysTrueFunction INSTANCE = new AlwaysTrueFunction(0);

    @Override
    public final Object invoke() {
        return Boolean.TRUE;
    }

    public AlwaysTrueFunction(int i) {
        super(i);
    }
}
