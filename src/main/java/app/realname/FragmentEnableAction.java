/*
 * No-argument callback that re-enables a view, but only while the fragment is still added to its
 * activity. Both branch values run the same code and return Unit.
 */
package app.realname;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ui.home.DesignPageFragment;

public final class FragmentEnableAction extends Lambda implements Function0 {
    public final int branch;
    public final DesignPageFragment fragment;
    public final View target;

    public FragmentEnableAction(DesignPageFragment fragment, View target, int branch) {
        super(0);
        this.branch = branch;
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            case 0:
                // Once the fragment is detached, the target view is left as it is.
                if (fragment.isAdded()) {
                    target.setEnabled(true);
                }
                return Unit.INSTANCE;
            default:
                if (fragment.isAdded()) {
                    target.setEnabled(true);
                }
                return Unit.INSTANCE;
        }
    }
}
