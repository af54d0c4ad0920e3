/*
 * One-argument function that stores each Boolean it is given into the shared BooleanRef
 * isReceiverRead, so the holder of that reference sees the last value passed.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class ReceiverFlagSetter extends Lambda implements Function1 {
    public final BooleanRef isReceiverRead;

    public ReceiverFlagSetter(BooleanRef booleanRef) {
        super(1);
        this.isReceiverRead = booleanRef;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unboxing throws on null or on a non-Boolean argument.
        this.isReceiverRead.element = ((Boolean) obj).booleanValue();
        return Unit.INSTANCE;
    }
}
