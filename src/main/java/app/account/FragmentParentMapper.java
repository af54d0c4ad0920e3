/*
 * Two shared single-argument function objects whose behavior is fixed by mode: typeFilter (mode 0)
 * tests whether its argument is a DesignPageFragment, and parentFragmentGetter (any other mode)
 * returns the argument's parent fragment.
 */
package app.account;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;

import ui.home.DesignPageFragment;

public final class FragmentParentMapper extends Lambda implements Function1 {
    public final int mode;
    public static final FragmentParentMapper typeFilter = new FragmentParentMapper(1, 0);
    public static final FragmentParentMapper parentFragmentGetter = new FragmentParentMapper(1, 1);

    public FragmentParentMapper(int arity, int mode) {
        super(arity);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return Boolean.valueOf(obj instanceof DesignPageFragment);
            default:
                // A non-Fragment argument throws ClassCastException and a null one fails the null
                // check; the result is null for a fragment that has no parent.
                Fragment fragment = (Fragment) obj;
                Intrinsics.checkNotNullParameter(fragment, "");
                return fragment.getParentFragment();
        }
    }
}
