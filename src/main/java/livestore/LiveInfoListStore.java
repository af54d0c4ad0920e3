package livestore;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;

/**
 * Pages the lives of the shared LiveListStore for a live list: a refresh starts from the first
 * page, otherwise the next page follows the store's cursor. The pages land in the store's state.
 */
public final class LiveInfoListStore {
    public static final int PAGE_SIZE = 20;

    public void fetchLiveList(boolean refresh, CompletionHandler completion) {
        LiveListStore store = LiveListStore.Companion.shared();
        String cursor = refresh ? "" : (String) store.getLiveState().getLiveListCursor().getValue();
        store.fetchLiveList(cursor, PAGE_SIZE, completion);
    }
}
