/*
 * Adapts a BranchingInvoker to a view click: each click calls the invoker's invoke(), and both
 * switch branches do the same, so index only records which control created the listener.
 */
package app.lantaren.action;

import android.view.View;

import app.image.decode.BranchingInvoker;

public final class ActionClickListener implements View.OnClickListener {
    public final int index;
    public final BranchingInvoker action;

    public ActionClickListener(BranchingInvoker branchingInvoker, int invokeAction) {
        this.index = invokeAction;
        this.action = branchingInvoker;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.action.invoke();
                return;
            default:
                this.action.invoke();
                return;
        }
    }
}
