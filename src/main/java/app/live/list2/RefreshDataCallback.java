/*
 * Handles the result of a full refresh of the live list. On failure it logs the code and
 * description and posts ActionRunnable action 5 to the fragment. On success it replaces the
 * adapter's data with the shared store's current list, redraws every row, stops the swipe-refresh
 * spinner and posts action 6.
 */
package app.live.list2;

import kotlin.jvm.internal.Intrinsics;
import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;

import java.util.List;

public final class RefreshDataCallback implements CompletionHandler {
    public final LiveListFragment owner;

    public RefreshDataCallback(LiveListFragment liveListFragment) {
        this.owner = liveListFragment;
    }

    @Override // io.trtc.tuikit.atomicxcore.api.CompletionHandler
    public final void onFailure(int i, String desc) {
        Intrinsics.checkNotNullParameter(desc, "desc");
        LiveListFragment.logger.log("refreshData failed:error,errorCode:" + i + ",desc:" + desc);
        LiveListFragment liveListFragment = this.owner;
        liveListFragment.post(new ActionRunnable(liveListFragment, 5));
    }

    @Override // io.trtc.tuikit.atomicxcore.api.CompletionHandler
    public final void onSuccess() {
        LiveListFragment liveListFragment = this.owner;
        LiveListAdapter liveListAdapter = liveListFragment.adapter;
        if (liveListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // setData has to run before notifyDataSetChanged so that the redraw sees the new list.
        // Both steps read fragment.adapter and throw if it was never initialised.
        liveListAdapter.setData((List) LiveListStore.Companion.shared().getLiveState().getLiveList().getValue());
        LiveListAdapter liveListAdapter2 = liveListFragment.adapter;
        if (liveListAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        liveListAdapter2.notifyDataSetChanged();
        // The spinner is stopped only on this success path in this class. The failure path only
        // logs and posts action 5.
        liveListFragment.swipeRefreshLayout.setRefreshing(false);
        liveListFragment.post(new ActionRunnable(liveListFragment, 6));
    }
}
