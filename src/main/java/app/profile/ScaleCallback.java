/*
 * Pull-to-refresh listener for the profile design page. Each refresh is forwarded to
 * ProfilePageHelper.refreshPage with the layout, the fragment, the view and two Kotlin Ref boxes,
 * and always true as the last argument.
 */
package app.profile;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.internal.Intrinsics;
import ui.home.DesignPageFragment;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class ScaleCallback implements SwipeRefreshLayout.OnRefreshListener {
    public final SwipeRefreshLayout refreshLayout;
    public final DesignPageFragment fragment;
    public final View view;
    /**
     * The Ref boxes are shared with whoever created this listener, so values that refreshPage
     * stores in them stay visible there between refreshes.
     */
    public final ObjectRef ref1;
    public final BooleanRef ref2;

    public ScaleCallback(SwipeRefreshLayout swipeRefreshLayout, DesignPageFragment designPageFragment, View view, ObjectRef objectRef, BooleanRef booleanRef) {
        this.refreshLayout = swipeRefreshLayout;
        this.fragment = designPageFragment;
        this.view = view;
        this.ref1 = objectRef;
        this.ref2 = booleanRef;
    }

    @Override
    public final void onRefresh() {
        DesignPageFragment designPageFragment = this.fragment;
        View view = this.view;
        Intrinsics.checkNotNullParameter(view, "$view");
        ObjectRef objectRef = this.ref1;
        ProfilePageHelper.refreshPage(this.refreshLayout, designPageFragment, view, objectRef, this.ref2, true);
    }
}
