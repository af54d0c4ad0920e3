/*
 * A one-argument Kotlin function object that takes a WeakReference and returns Boolean true once
 * its referent has been cleared.
 */
package io.trtc.tuikit.atomicxcore.impl.common;

import java.lang.ref.WeakReference;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class ClearedRefPredicate extends Lambda implements Function1 {
    /**
     * It has no state, so this one shared instance serves every caller.
     */
    public static final ClearedRefPredicate INSTANCE = new ClearedRefPredicate();

    public ClearedRefPredicate() {
        // Passes arity 1 to Lambda, matching the single parameter of invoke.
        super(1);
    }

    // True when the referent has already been cleared
    @Override
    public final Object invoke(Object weakRef) {
        @SuppressWarnings("unchecked")
        WeakReference<Object> ref = (WeakReference<Object>) weakRef;
        // The Boolean is boxed to Object, and an argument that is not a WeakReference throws
        // ClassCastException at the cast.
        return ref.get() == null;
    }
}
