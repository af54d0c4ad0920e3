package io.trtc.tuikit.atomicxcore.impl.message;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Copies the boolean argument into flag.a; a null argument fails on unboxing.
 */
public final class BooleanFlagSetterAlt extends Lambda implements Function1 {

    public final Na.t flag;

    public BooleanFlagSetterAlt(Na.t flag) {
        super(1);
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object value) {
        boolean isSuccess = (Boolean) value;
        this.flag.a = isSuccess;
        return Unit.INSTANCE;
    }
}
