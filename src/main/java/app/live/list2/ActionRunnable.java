/*
 * Holds a fragment and an action code, and when run performs one live-list step on that fragment.
 * The step is one of these: starting a fetch, stopping the refresh indicator of refreshLayout,
 * setting the adapter footer to state 2 and clearing isLoading, or clearing and refetching the
 * list. Several codes check the fragment's isLoading or isResumed flags first, so the same
 * runnable may act or do nothing depending on when it runs.
 */
package app.live.list2;

/**
 * Runs one of the live list's deferred actions, picked by {@code action}.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(). Codes 0 to 5 have their own cases, and any other value takes
     * the default branch.
     */
    public final int action;

    public final LiveListFragment target;

    public ActionRunnable(LiveListFragment liveListFragment, int i) {
        this.action = i;
        this.target = liveListFragment;
    }

    @Override
    public final void run() {
        LiveListFragment target = this.target;
        switch (action) {
            case 0:
                target.fetchLiveList();
                return;
            case 1:
                // The refresh indicator keeps running while a load is still in progress, so it is
                // stopped only when isLoading is false.
                if (!target.isLoading) {
                    target.refreshLayout.setRefreshing(false);
                }
                return;
            case 2:
                target.fetchLiveList();
                return;
            case 3:
                {
                    LiveListAdapter adapter = target.adapter;
                    adapter.footerState = 2;
                    // Only the last position, taken as the footer, is rebound. For example, when
                    // getItemCount() returns 10, position 9 is rebound.
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                    target.isLoading = false;
                    return;
                }
            case 4:
                {
                    LiveListAdapter adapter = target.adapter;
                    adapter.footerState = 2;
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                    target.isLoading = false;
                    return;
                }
            case 5:
                target.isLoading = false;
                target.refreshLayout.setRefreshing(false);
                return;
            default:
                // Any other code, such as 6, clears the loading flag. Only while the fragment is
                // resumed does it also empty the list and fetch it again, so a paused fragment is
                // not reloaded.
                target.isLoading = false;
                if (target.isResumed) {
                    target.resetList();
                    target.fetchLiveList();
                }
                return;
        }
    }
}
