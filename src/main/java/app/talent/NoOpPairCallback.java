/*
 * A shared two-argument callback that ignores both arguments and returns Unit, for places that
 * need a listener that does nothing.
 */
package app.talent;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class NoOpPairCallback extends Lambda implements Function2 {
    public static final NoOpPairCallback instance = new NoOpPairCallback(2);

    @Override
    public final Object invoke(Object p0, Object p1) {
        return kotlin.Unit.INSTANCE;
    }

    public NoOpPairCallback(int p0) {
        super(p0);
    }
}
