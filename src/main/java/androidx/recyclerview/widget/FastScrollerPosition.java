package androidx.recyclerview.widget;

/**
 * RecyclerView's own fast scroller (FastScroller, which the library keeps package-private) as
 * app.sync.ScrollListener kind 8 drives it: on each scroll step the scroller works out which bars
 * are needed and where their thumbs sit, and shows or hides them.
 */
public final class FastScrollerPosition {
    private FastScrollerPosition() {
    }

    /** Runs the fast scroller's scroll step for the list's offsets. */
    public static void update(RecyclerView.ItemDecoration fastScroller, int offsetX, int offsetY) {
        ((FastScroller) fastScroller).updateScrollPosition(offsetX, offsetY);
    }
}
