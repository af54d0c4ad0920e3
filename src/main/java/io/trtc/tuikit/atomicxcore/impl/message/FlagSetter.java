/*
 * Lets a one-argument callback record a flag into a Ref.BooleanRef shared with the code that
 * created it, which reads the last written value afterwards.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * Writes each Boolean it receives into flagHolder.element.
 */
public final class FlagSetter extends Lambda implements Function1 {

    public final BooleanRef flagHolder;

    public FlagSetter(BooleanRef booleanRef) {
        super(1);
        this.flagHolder = booleanRef;
    }

    @Override
    public final Object invoke(Object obj) {
        // A null argument fails on unboxing and a non-Boolean argument fails the cast, so only
        // Boolean values are accepted.
        this.flagHolder.element = ((Boolean) obj).booleanValue();
        return Unit.INSTANCE;
    }
}
