/*
 * One-argument function that writes each Boolean it receives into a shared BooleanRef, so whoever
 * holds that reference can read the last value passed.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class BooleanFlagSetter extends Lambda implements Function1 {
    public final BooleanRef flag;

    public BooleanFlagSetter(BooleanRef booleanRef) {
        super(1);
        this.flag = booleanRef;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unboxing throws when the argument is null or not a Boolean.
        this.flag.element = ((Boolean) obj).booleanValue();
        return Unit.INSTANCE;
    }
}
