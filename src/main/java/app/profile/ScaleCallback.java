package app.profile;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.internal.Intrinsics;
import refresh.RefreshListener;
import ui.home.DesignPageFragment;

/**
 * Pull-to-refresh listener. Every refresh runs ProfilePageHelper.refreshPage with the layout,
 * fragment, view and holders captured at construction, passing true as the last argument.
 */
public final class ScaleCallback implements RefreshListener {
    public final SwipeRefreshLayout refreshLayout;
    public final DesignPageFragment fragment;
    public final View view;
    public final Na.y_2 ref1;
    public final Na.t ref2;

    public ScaleCallback(SwipeRefreshLayout swipeRefreshLayout, DesignPageFragment designPageFragment, View view, Na.y_2 objectRef, Na.t booleanRef) {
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
        Na.y_2 objectRef = this.ref1;
        Na.t booleanRef = this.ref2;
        ProfilePageHelper.refreshPage(this.refreshLayout, designPageFragment, view, objectRef, booleanRef, true);
    }
}
