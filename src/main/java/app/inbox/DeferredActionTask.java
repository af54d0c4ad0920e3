/*
 * Back stack listener with two modes chosen by the constructor. Kind 0 compares the entry count
 * with the last count kept in a shared IntRef and calls PageBinder.onPageResumed when the count
 * drops. Kind 1 tracks in a shared BooleanRef whether any entries exist and runs ProfilePageHelper
 * cleanup while some do. It restyles and refreshes the page when the stack empties while the
 * fragment is visible. LifecycleDispatchObserver kind 0 removes this listener on ON_DESTROY.
 */
package app.inbox;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.Serializable;
import java.util.Set;

import ui.home.DesignPageFragment;
import app.profile.ProfilePageHelper;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * Back stack listener that refreshes the page once the stack shrinks or empties.
 */
public final class DeferredActionTask implements FragmentManager.OnBackStackChangedListener {
    /**
     * Either 0 or 1, fixed by which constructor ran; onBackStackChanged sends any value other than
     * 0 down the kind 1 path.
     */
    public final int kind;
    public final FragmentManager fragmentManager;
    /**
     * IntRef for kind 0 and BooleanRef for kind 1, shared with the caller and updated on every
     * change, so the first comparison is made against whatever value the caller stored there.
     */
    public final Serializable previousState;
    public final DesignPageFragment fragment;
    /**
     * Holds a SwipeRefreshLayout for kind 1 and a second ObjectRef for kind 0; secondaryArg
     * likewise holds a BooleanRef for kind 1 and a LifecycleOwner for kind 0.
     */
    public final Object primaryArg;
    public final View view;
    public final ObjectRef gatewayRef;
    public final Object secondaryArg;

    public DeferredActionTask(FragmentManager fragmentManager, BooleanRef booleanRef, DesignPageFragment designPageFragment, SwipeRefreshLayout swipeRefreshLayout, View view, ObjectRef objectRef, BooleanRef booleanRef2) {
        this.kind = 1;
        this.fragmentManager = fragmentManager;
        this.previousState = booleanRef;
        this.fragment = designPageFragment;
        this.primaryArg = swipeRefreshLayout;
        this.view = view;
        this.gatewayRef = objectRef;
        this.secondaryArg = booleanRef2;
    }

    public DeferredActionTask(FragmentManager fragmentManager, IntRef intRef, DesignPageFragment designPageFragment, ObjectRef objectRef, View view, ObjectRef objectRef2, LifecycleOwner owner) {
        this.kind = 0;
        this.fragmentManager = fragmentManager;
        this.previousState = intRef;
        this.fragment = designPageFragment;
        this.gatewayRef = objectRef;
        this.view = view;
        this.primaryArg = objectRef2;
        this.secondaryArg = owner;
    }

    @Override
    public final void onBackStackChanged() {
        Object primary = this.primaryArg;
        Object secondary = this.secondaryArg;
        Serializable previous = this.previousState;
        FragmentManager manager = this.fragmentManager;
        switch (this.kind) {
            case 0:
                int count = manager.getBackStackEntryCount();
                IntRef intRef = (IntRef) previous;
                // Only react when entries were popped.
                int shrank = count < intRef.element ? 1 : 0;
                // The count is stored before acting so the next change compares against it; for
                // example, 3 then 2 entries calls onPageResumed, while 2 then 4 only records 4.
                intRef.element = count;
                if (shrank != 0) {
                    PageBinder.onPageResumed(this.fragment, this.gatewayRef, this.view, (ObjectRef) primary, (LifecycleOwner) secondary);
                }
                break;
            default:
                BooleanRef hadBackStack = (BooleanRef) previous;
                boolean hasBackStack = manager.getBackStackEntryCount() > 0;
                // True once the back stack has just become empty.
                boolean returned = hadBackStack.element && !hasBackStack;
                hadBackStack.element = hasBackStack;
                // Cleanup runs on every change that leaves entries on the stack, pushes included.
                if (hasBackStack) {
                    Set pages = ProfilePageHelper.pageSet;
                    ProfilePageHelper.runCleanup(this.fragment);
                }
                // Example: a pop from one entry to zero with the fragment shown restyles the
                // window and refreshes with false as the last argument; a hidden fragment only
                // gets its flag updated.
                if (returned && !this.fragment.isHidden()) {
                    ProfilePageHelper.applyWindowStyle(this.fragment);
                    ProfilePageHelper.refreshPage((SwipeRefreshLayout) primary, this.fragment, this.view, this.gatewayRef, (BooleanRef) secondary, false);
                }
                break;
        }
    }
}
