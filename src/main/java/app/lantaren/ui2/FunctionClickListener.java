package app.lantaren.ui2;

import android.view.View;

public final class FunctionClickListener implements View.OnClickListener {
    public final Na.j_2 action;
    public final int variant;

    public FunctionClickListener(Ma.a_2 zeroArgFunction, int i) {
        variant = i;
        // The function must also be a Na.j_2, or this cast throws ClassCastException at
        // construction rather than on click.
        this.action = (Na.j_2) zeroArgFunction;
    }

    @Override
    public final void onClick(View view) {
        // Both variants invoke the same function.
        switch (variant) {
            case 0:
                ((Ma.a_2) this.action).invoke();
                return;
            default:
                ((Ma.a_2) this.action).invoke();
                return;
        }
    }
}
