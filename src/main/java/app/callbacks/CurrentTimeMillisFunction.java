/*
 * Exposes the system clock as a Kotlin Function0 through the single INSTANCE, and each invoke
 * boxes a fresh currentTimeMillis reading as a Long.
 */
package app.callbacks;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function0;

/** Function reference to {@link System#currentTimeMillis()}. */
public final class CurrentTimeMillisFunction extends FunctionReferenceImpl implements Function0 {
    public static final CurrentTimeMillisFunction INSTANCE;

    public CurrentTimeMillisFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        return System.currentTimeMillis();
    }

    static {
        // The reference metadata names System.currentTimeMillis with arity 0 and its JVM
        // descriptor ()J, a method returning long.
        CurrentTimeMillisFunction currentTimeMillisFunction = new CurrentTimeMillisFunction(0,
                System.class, "currentTimeMillis", "currentTimeMillis()J", 0);
        INSTANCE = currentTimeMillisFunction;
    }
}
