/*
 * Click listener that forwards each click to the wrapped SigninAction; the kind value is stored,
 * but kind 0 and every other kind end in the same action.invoke() call.
 */
package app.profile;

import android.view.View;

import app.charge.SigninAction;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final SigninAction action;

    public ActionClickListener(SigninAction signinAction, int n) {
        this.kind = n;
        this.action = signinAction;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                this.action.invoke();
                return;
            }
        }
        this.action.invoke();
    }
}
