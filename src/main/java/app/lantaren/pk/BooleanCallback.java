/*
 * Turns an int into a yes or no answer: invoke calls the wrapped callback with true when value is
 * 0 and with false for any other value, then returns Unit.
 */
package app.lantaren.pk;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class BooleanCallback extends Lambda implements Function0 {

    public final int value;
    public final Function1 callback;


    public BooleanCallback(int i, Function1 oneArgFunction) {
        super(0);
        this.value = i;
        this.callback = oneArgFunction;
    }

    @Override
    public final Object invoke() {
        // Example: BooleanCallback(0, f).invoke() calls f(true), while BooleanCallback(1, f) or
        // BooleanCallback(-5, f) calls f(false).
        switch (this.value) {
            case 0:
                this.callback.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
