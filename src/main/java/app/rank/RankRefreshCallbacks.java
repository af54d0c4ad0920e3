/*
 * Connects a SwipeRefreshLayout to RankStatusController: the pull gesture is offered only while
 * the list is at its top, and a completed pull reloads through loadPage(false).
 */
package app.rank;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import gift.playback.RankStatusController;
import kotlin.jvm.internal.Intrinsics;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnChildScrollUpCallback;

public final class RankRefreshCallbacks implements OnChildScrollUpCallback, OnRefreshListener {

    public final RankStatusController controller;

    public RankRefreshCallbacks(RankStatusController rankStatusController) {
        this.controller = rankStatusController;
    }

    @Override
    public boolean canChildScrollUp(SwipeRefreshLayout swipeRefreshLayout, android.view.View child) {
        Intrinsics.checkNotNullParameter(swipeRefreshLayout, "<anonymous parameter 0>");
        // The controller's sourceProvider must be a RecyclerView; canScrollVertically(-1) is true
        // while content remains above, which blocks the refresh gesture.
        return ((RecyclerView) this.controller.sourceProvider).canScrollVertically(-1);
    }

    @Override
    public void onRefresh() {
        this.controller.loadPage(false);
    }
}
