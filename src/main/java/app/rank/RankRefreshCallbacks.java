package app.rank;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import gift.playback.RankStatusController;
import kotlin.jvm.internal.Intrinsics;

public final class RankRefreshCallbacks implements B1.i, B1.j_2 {

    public final RankStatusController controller;

    public RankRefreshCallbacks(RankStatusController rankStatusController) {
        this.controller = rankStatusController;
    }

    /**
     * Reports whether the list can still scroll toward its top, since -1 means upward.
     */
    @Override
    public boolean a(SwipeRefreshLayout swipeRefreshLayout) {
        Intrinsics.checkNotNullParameter(swipeRefreshLayout, "<anonymous parameter 0>");
        return ((RecyclerView) this.controller.recyclerView).canScrollVertically(-1);
    }

    /**
     * Swipe-refresh reloads with load(false).
     */
    @Override
    public void c() {
        this.controller.load(false);
    }
}
