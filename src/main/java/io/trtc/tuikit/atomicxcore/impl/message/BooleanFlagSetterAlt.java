/*
 * Function1 that stores the boolean passed to invoke in the captured BooleanRef, so the enclosing
 * code can check the result afterwards.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * Copies the boolean argument into flag.element; a null argument fails on unboxing.
 */
public final class BooleanFlagSetterAlt extends Lambda implements Function1 {

    public final BooleanRef flag;

    public BooleanFlagSetterAlt(BooleanRef flag) {
        // Declares one parameter, as Function1 requires.
        super(1);
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object value) {
        boolean isSuccess = (Boolean) value;
        // A second call replaces the first value, so flag holds only the latest result.
        this.flag.element = isSuccess;
        return Unit.INSTANCE;
    }
}
