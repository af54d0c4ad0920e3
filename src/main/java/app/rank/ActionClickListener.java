/*
 * Click listener that runs the wrapped BranchingInvoker on every click. Both kind branches make
 * the same invoke call, so kind has no effect on what a click does.
 */
package app.rank;

import android.view.View;
import app.image.decode.BranchingInvoker;

public final class ActionClickListener implements View.OnClickListener {
    public final BranchingInvoker action;
    public final int kind;

    public ActionClickListener(BranchingInvoker branchingInvoker, int i) {
        this.kind = i;
        this.action = branchingInvoker;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.action.invoke();
                return;
            default:
                this.action.invoke();
                return;
        }
    }
}
