/*
 * Click listener whose action code selects how the host LoginStepView changes step. Code 0 runs
 * the host's clickOverride when one is set, and otherwise calls switchStep(true). Code 1 calls
 * switchStep(false), and every other code calls switchStep(true).
 */
package app.login;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class DispatchClickListener implements View.OnClickListener {
    public final int action;
    public final LoginStepView host;

    public DispatchClickListener(LoginStepView loginStepView, int i) {
        this.action = i;
        this.host = loginStepView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // clickOverride is read on each click, so setting or clearing it on the host takes
                // effect without recreating this listener.
                Function0 clickOverride = this.host.clickOverride;
                if (clickOverride != null) {
                    clickOverride.invoke();
                } else {
                    this.host.switchStep(true);
                }
                return;
            case 1:
                this.host.switchStep(false);
                return;
            case 2:
                this.host.switchStep(true);
                return;
            default:
                this.host.switchStep(true);
                return;
        }
    }
}
