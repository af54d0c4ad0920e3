/*
 * A zero-argument function that returns System.currentTimeMillis() boxed as a Long. SessionHandle
 * stores the shared CURRENT_TIME instance as its clock.
 */
package app.auction.queue;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function0;

public final class CurrentTimeSource extends FunctionReferenceImpl implements Function0 {
    public static final CurrentTimeSource CURRENT_TIME = new CurrentTimeSource(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);
    @Override
    public final Object invoke() {
        return Long.valueOf(System.currentTimeMillis());
    }

    public CurrentTimeSource(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
