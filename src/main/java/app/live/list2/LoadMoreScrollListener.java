/*
 * Starts paged loading of the live list when scrolling stops at the bottom. onScrolled records the
 * direction and marks that movement happened. onScrollStateChanged acts once the list is idle. It
 * starts a fetch when the last scroll went down, the last item is visible, the store's cursor is
 * non-empty and no load is running. It then posts ActionRunnable action 2 if any scroll occurred.
 * The fetch result comes back through LoadMoreCallback.
 */
package app.live.list2;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import io.trtc.tuikit.atomicxcore.api.live.LiveListState;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import livestore.LiveInfoListStore;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Overwritten by each onScrolled delta. A zero or upward dy clears it, so going idle after an
     * upward drag never loads more.
     */
    public boolean scrollingDown;
    public final LiveListFragment owner;
    /**
     * Raised by every onScrolled call and cleared right after the post below, so action 2 is
     * posted once per idle transition that follows movement.
     */
    public boolean pendingPost;

    public LoadMoreScrollListener(LiveListFragment liveListFragment) {
        this.owner = liveListFragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // 0 is RecyclerView.SCROLL_STATE_IDLE. Dragging and settling states are ignored.
        if (i == 0) {
            LiveListFragment liveListFragment = this.owner;
            int iFindLastVisibleItemPosition = liveListFragment.layoutManager.findLastVisibleItemPosition();
            if (this.scrollingDown) {
                LiveListAdapter liveListAdapter = liveListFragment.adapter;
                if (liveListAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // getItemCount() - 1 is the last adapter position, the same row that is refreshed
                // after footerState changes. For example, with 10 items the list must show
                // position 9.
                if (iFindLastVisibleItemPosition == liveListAdapter.getItemCount() - 1) {
                    LiveInfoListStore liveInfoListStore = liveListFragment.liveInfoListStore;
                    if (liveInfoListStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("liveInfoListStore");
                        throw null;
                    }
                    LiveListState liveState = LiveListStore.Companion.shared().getLiveState();
                    // An empty cursor means nothing is fetched. isLoadingMore blocks a second
                    // request while one is in flight.
                    if (((String) liveState.getLiveListCursor().getValue()).length() > 0 && !liveListFragment.isLoadingMore) {
                        LiveListAdapter liveListAdapter2 = liveListFragment.adapter;
                        if (liveListAdapter2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        // The footer row is switched to state 1 and redrawn first. isLoadingMore
                        // is then set before fetchLiveList, so an idle event that arrives before
                        // the callback cannot start a duplicate request.
                        liveListAdapter2.footerState = 1;
                        liveListAdapter2.notifyItemChanged(liveListAdapter2.getItemCount() - 1);
                        liveListFragment.isLoadingMore = true;
                        LiveInfoListStore liveInfoListStore2 = liveListFragment.liveInfoListStore;
                        if (liveInfoListStore2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("liveInfoListStore");
                            throw null;
                        }
                        LoadMoreCallback loadMoreCallback = new LoadMoreCallback(liveListFragment);
                        liveInfoListStore2.fetchLiveList(false, loadMoreCallback);
                    }
                }
            }
            if (this.pendingPost) {
                liveListFragment.post(new ActionRunnable(liveListFragment, 2));
                this.pendingPost = false;
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        this.scrollingDown = i2 > 0;
        this.pendingPost = true;
    }
}
