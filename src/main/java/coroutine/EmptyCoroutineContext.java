/*
 * Represents the context with no elements as one shared instance. Lookups return null, removing a
 * key returns this instance, folding returns the initial value untouched, and adding a context
 * returns that context, so it is the identity for plus.
 */
package coroutine;

import kotlin.jvm.internal.Intrinsics;
import functions.TwoArgFunction;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public final CoroutineContext minusKey(Key key) {
        // A null key still fails this check even though the key is otherwise unused.
        Intrinsics.checkNotNull(key, "key");
        return this;
    }

    @Override
    public final CoroutineElement get(Key key) {
        Intrinsics.checkNotNull(key, "key");
        return null;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final Object fold(Object initial, TwoArgFunction operation) {
        return initial;
    }

    public final String toString() {
        return "EmptyCoroutineContext";
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        Intrinsics.checkNotNull(context, "context");
        return context;
    }
}
