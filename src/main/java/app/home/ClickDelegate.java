/*
 * Adapts a DispatchLambda into an Android click listener. onClick never reads the clicked view,
 * and every branch of the switch on kind calls the callback's no-argument invoke exactly once, so
 * each click runs the callback once.
 */
package app.home;

import app.common.DispatchLambda;

public final class ClickDelegate implements android.view.View.OnClickListener {
    public final DispatchLambda callback;
    public final int kind;

    public ClickDelegate(DispatchLambda dispatchLambda, int kind) {
        this.kind = kind;
        this.callback = dispatchLambda;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.kind) {
            case 0:
                this.callback.invoke();
                return;
            case 1:
                this.callback.invoke();
                return;
            default:
                this.callback.invoke();
                return;
        }
    }
}
