package app.talent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ui.home.FragmentActions;

public final class InvokeObserver implements androidx.lifecycle.e_2 {
    public final int kind;
    public final Lambda action;

    public InvokeObserver(Lambda lambda, int i) {
        this.kind = i;
        this.action = lambda;
    }

    @Override
    public final void c(androidx.lifecycle.A_2 owner) {
        // Each kind casts the action to FragmentActions, so any other Lambda throws
        // ClassCastException. The owner must be non-null.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(owner, "owner");
                ((FragmentActions) this.action).invoke();
                return;
            default:
                Intrinsics.checkNotNullParameter(owner, "owner");
                ((FragmentActions) this.action).invoke();
                return;
        }
    }
}
