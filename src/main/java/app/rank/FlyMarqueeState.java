package app.rank;

/** Where a rank page's "me" line stands (RankMeState.describe): loading, ready, or failed to load. */
public enum FlyMarqueeState {
    LOADING,
    READY,
    FAILED
}
