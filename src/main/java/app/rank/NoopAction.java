/*
 * Zero-argument function that does nothing and returns Unit. FragmentClickListener passes the
 * shared INSTANCE to a dialog as an empty callback.
 */
package app.rank;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class NoopAction extends Lambda implements Function0 {
    public static final NoopAction INSTANCE = new NoopAction(0);

    public NoopAction(int i) {
        super(i);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
