/*
 * One-argument adapter around another function. In mode 0 it forwards a Boolean to callback when
 * callback is not null and returns Unit. In any other mode it requires a non-null KotlinType,
 * applies callback and returns the string form of the result.
 */
package app.ui.common;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ResultMapAction extends Lambda implements Function1 {
    public final Function1 callback;
    public final int mode;

    public ResultMapAction(int i, Function1 oneArgFunction) {
        super(1);
        this.mode = i;
        this.callback = oneArgFunction;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                Boolean value = (Boolean) obj;
                // Unboxing fails on a null argument before the callback is reached.
                value.booleanValue();
                Function1 oneArgFunction = this.callback;
                if (oneArgFunction != null) {
                    oneArgFunction.invoke(value);
                }
                return Unit.INSTANCE;
            }
            default: {
                KotlinType item = (KotlinType) obj;
                Function1 oneArgFunction2 = this.callback;
                Intrinsics.checkNotNull(item);
                return oneArgFunction2.invoke(item).toString();
            }
        }
    }
}
