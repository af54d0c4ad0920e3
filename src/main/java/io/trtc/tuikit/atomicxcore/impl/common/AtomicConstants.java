package io.trtc.tuikit.atomicxcore.impl.common;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The predicate a store passes to removeAll when it drops all of its listeners: it accepts every
 * listener.
 */
public final class AtomicConstants extends Lambda implements Function1 {
    public static final AtomicConstants INSTANCE = new AtomicConstants();

    public static final AtomicConstants NONE = INSTANCE;

    public static final AtomicConstants DEFAULT = INSTANCE;

    public AtomicConstants() {
        super(1);
    }

    @Override
    public final Object invoke(Object listener) {
        return Boolean.TRUE;
    }
}
