package io.trtc.tuikit.atomicxcore.impl.message;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Writes each Boolean it receives into flagHolder.a.
 */
public final class FlagSetter extends Lambda implements Function1 {

    public final Na.t flagHolder;

    public FlagSetter(Na.t booleanRef) {
        super(1);
        this.flagHolder = booleanRef;
    }

    @Override
    public final Object invoke(Object obj) {
        // A null argument throws NullPointerException on unboxing.
        this.flagHolder.a = ((Boolean) obj).booleanValue();
        return Unit.INSTANCE;
    }
}
