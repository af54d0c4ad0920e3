/*
 * Calls a one-argument callback with a fixed int set at construction. Both kind branches make the
 * same call, so the kind value does not change the result.
 */
package app.wallet.withdraw;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IntClickListener implements View.OnClickListener {
    public final Lambda callback;
    public final int kind;
    public final int argument;

    /**
     * The parameter order is argument, kind, callback, which differs from the field order.
     */
    public IntClickListener(int argument, int kind, Function1 callback) {
        this.kind = kind;
        this.callback = (Lambda) callback;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Function1 function = (Function1) callback;
        int i2 = argument;
        switch (i) {
            case 0:
                // The int is boxed to an Integer before it reaches the callback.
                function.invoke(i2);
                break;
            default:
                function.invoke(i2);
                break;
        }
    }
}
