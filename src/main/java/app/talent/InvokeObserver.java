/*
 * A lifecycle observer that, on every onResume, checks that owner is non-null, casts its stored
 * lambda to FragmentActions and invokes it. Both kind branches do the same work, so kind does not
 * change the behaviour. A lambda that is not a FragmentActions fails with ClassCastException on
 * resume.
 */
package app.talent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ui.home.FragmentActions;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

public final class InvokeObserver implements DefaultLifecycleObserver {
    public final int kind;
    public final Lambda action;

    public InvokeObserver(Lambda lambda, int i) {
        this.kind = i;
        this.action = lambda;
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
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
