/*
 * Completion handler for a live list fetch that writes its outcome into a LiveListAdapter. On
 * success it copies the shared LiveListStore's current list into the adapter and marks it loaded.
 * On failure it only ends the loading state.
 */
package app.livelist;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;

import java.util.Collection;

public final class LiveListFetchCallback implements CompletionHandler {
    public final LiveListAdapter adapter;

    public LiveListFetchCallback(LiveListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFailure(int i, String desc) {
        androidx.security.crypto.a_2.t("fetchLiveList failed,errorCode:", i, ",desc:", desc, LiveListAdapter.TAG);
        LiveListAdapter liveListAdapter = this.adapter;
        // Only loading is cleared here, so loaded keeps whatever value it had before this fetch.
        liveListAdapter.loading = false;
    }

    @Override
    public void onSuccess() {
        LiveListAdapter liveListAdapter = this.adapter;
        // The items are replaced by the store's current live list.
        liveListAdapter.items.clear();
        // The list value is read from the shared store when this callback runs, so the adapter
        // gets the store's state at that moment. The raw Collection cast lets addAll accept the
        // store's list type.
        liveListAdapter.items.addAll((Collection) LiveListStore.Companion.shared().getLiveState().getLiveList().getValue());
        // The whole list was replaced, so a full data-set change is signalled instead of
        // item-level updates.
        this.adapter.notifyDataSetChanged();
        LiveListAdapter liveListAdapter2 = this.adapter;
        liveListAdapter2.loaded = true;
        liveListAdapter2.loading = false;
    }
}
