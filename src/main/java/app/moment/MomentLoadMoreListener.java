/*
 * Scroll listener that drives paging for a grid list. On each scroll, once the last visible
 * position is near the end of the paging state's items, it asks PageBinder.launchLoad for the next
 * page. The hasMore and loading flags are shared Ref cells, so the loader and this listener see
 * the same values. A scroll while a load is running, or after hasMore turns false, does nothing.
 */
package app.moment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks.ListItemSelectAdapter;
import ui.home.DesignPageFragment;

import com.brinobex.voice.VoiceApplication;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class MomentLoadMoreListener extends RecyclerView.OnScrollListener {
    public final DesignPageFragment $adapter;
    public final VoiceApplication $application;
    public final BooleanRef $hasMore;
    public final BooleanRef $loading;
    public final ObjectRef $loader;
    public final View $pagingFooter;
    public final ListItemSelectAdapter $pagingState;
    public final ObjectRef $retryLoader;

    public MomentLoadMoreListener(BooleanRef $hasMore, BooleanRef $loading, ListItemSelectAdapter $pagingState, DesignPageFragment $adapter, VoiceApplication $application, ObjectRef $loader, ObjectRef $retryLoader, View $pagingFooter) {
        this.$hasMore = $hasMore;
        this.$loading = $loading;
        this.$pagingState = $pagingState;
        this.$adapter = $adapter;
        this.$application = $application;
        this.$loader = $loader;
        this.$retryLoader = $retryLoader;
        this.$pagingFooter = $pagingFooter;
    }

    // Loads the next page once the last visible item is within 4 of the end.
    @Override
    public final void onScrolled(RecyclerView rv, int dx, int dy) {
        Intrinsics.checkNotNullParameter(rv, "rv");
        if (this.$hasMore.element) {
            BooleanRef booleanRef = this.$loading;
            if (booleanRef.element) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
            LinearLayoutManager manager;
            // Only a GridLayoutManager is accepted; with any other layout manager, or none, every
            // scroll is a no-op.
            if (layoutManager instanceof GridLayoutManager) {
                manager = (GridLayoutManager) layoutManager;
            } else {
                manager = null;
            }
            if (manager == null) {
                return;
            }
            // The threshold is counted from the paging state's items, not the adapter count: with
            // 20 items, reaching position 16 triggers a load. With 4 or fewer items the right side
            // is 0 or less, so any scroll triggers one.
            if (manager.findLastVisibleItemPosition() >= ((ArrayList) this.$pagingState.items).size() - 4) {
                // The same Ref cells and views are handed on, so whatever launchLoad records in
                // them is what the next scroll checks.
                PageBinder.launchLoad(booleanRef, this.$adapter, this.$application, this.$loader, this.$retryLoader, this.$pagingState, this.$hasMore, this.$pagingFooter, false);
            }
        }
    }
}
