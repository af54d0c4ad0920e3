package app.lantaren.ui2;

import android.view.View;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function0;

public final class FunctionClickListener implements View.OnClickListener {
    public final FunctionReferenceImpl action;
    public final int variant;

    public FunctionClickListener(Function0 zeroArgFunction, int i) {
        variant = i;
        // The function must also be a FunctionReferenceImpl, or this cast throws ClassCastException at
        // construction rather than on click.
        this.action = (FunctionReferenceImpl) zeroArgFunction;
    }

    @Override
    public final void onClick(View view) {
        // Both variants invoke the same function.
        switch (variant) {
            case 0:
                ((Function0) this.action).invoke();
                return;
            default:
                ((Function0) this.action).invoke();
                return;
        }
    }
}
