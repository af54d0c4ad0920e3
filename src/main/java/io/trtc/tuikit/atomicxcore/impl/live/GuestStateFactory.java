/*
 * A zero-argument Kotlin function object whose invoke builds a new LiveListStoreImpl on every
 * call; INSTANCE is the single shared function object.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

// Lazy initializer that creates the shared store instance
public final class GuestStateFactory extends Lambda implements Function0 {
    public static final GuestStateFactory INSTANCE = new GuestStateFactory();

    @Override
    public final Object invoke() {
        return new LiveListStoreImpl();
    }

    public GuestStateFactory() {
        super(0);
    }
}
