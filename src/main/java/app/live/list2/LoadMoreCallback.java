/*
 * Receives the result of a load-more fetch of the live list and passes every follow-up to
 * LiveListFragment through post. On failure it logs the code and description and posts
 * ActionRunnable action 3. On success it reads the shared store's current list and posts either
 * action 4, when the list is empty, or a SwitchRunnable with mode 13 that carries the list and the
 * state.
 */
package app.live.list2;

import app.gift.effect.SwitchRunnable;
import kotlin.jvm.internal.Intrinsics;
import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.live.LiveListState;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;

import java.util.List;

public final class LoadMoreCallback implements CompletionHandler {
    public final LiveListFragment owner;

    public LoadMoreCallback(LiveListFragment liveListFragment) {
        this.owner = liveListFragment;
    }

    @Override // io.trtc.tuikit.atomicxcore.api.CompletionHandler
    public final void onFailure(int i, String desc) {
        Intrinsics.checkNotNullParameter(desc, "desc");
        LiveListFragment.logger.log("loadMoreData failed, errorCode:" + i + ",desc:" + desc);
        LiveListFragment liveListFragment = this.owner;
        liveListFragment.post(new ActionRunnable(liveListFragment, 3));
    }

    @Override // io.trtc.tuikit.atomicxcore.api.CompletionHandler
    public final void onSuccess() {
        // The list comes from the global LiveListStore singleton, not from this callback, so it
        // reflects whatever the store holds when onSuccess runs.
        LiveListState liveState = LiveListStore.Companion.shared().getLiveState();
        List list = (List) liveState.getLiveList().getValue();
        boolean zIsEmpty = list.isEmpty();
        LiveListFragment liveListFragment = this.owner;
        if (zIsEmpty) {
            liveListFragment.post(new ActionRunnable(liveListFragment, 4));
        } else {
            liveListFragment.post(new SwitchRunnable(liveListFragment, list, liveState, 13));
        }
    }
}
