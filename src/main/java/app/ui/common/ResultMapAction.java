package app.ui.common;

import kotlin.jvm.internal.Intrinsics;
import Na.o_2;

import Rb.v_2;

/**
 * mode 0 passes a Boolean to an optional callback. Any other mode requires a callback and returns
 * its result as a string.
 */
public final class ResultMapAction extends o_2 implements Ma.b_2 {
    public final Ma.b_2 callback;
    public final int mode;

    public ResultMapAction(int i, Ma.b_2 oneArgFunction) {
        super(1);
        this.mode = i;
        this.callback = oneArgFunction;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                Boolean value = (Boolean) obj;
                // Unboxing throws on a null Boolean before the callback runs.
                value.booleanValue();
                Ma.b_2 oneArgFunction = this.callback;
                if (oneArgFunction != null) {
                    oneArgFunction.invoke(value);
                }
                return za.o_2.a;
            }
            default: {
                v_2 item = (v_2) obj;
                Ma.b_2 oneArgFunction2 = this.callback;
                Intrinsics.checkNotNull(item);
                return oneArgFunction2.invoke(item).toString();
            }
        }
    }
}
