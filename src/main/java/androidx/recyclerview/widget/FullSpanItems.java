package androidx.recyclerview.widget;

/**
 * Public access to the position of StaggeredGridLayoutManager's full-span items, which is
 * package-private: app.shared.TaggedTask's copy of the span lookup's offset and remove steps moves
 * the items after a gap.
 */
public final class FullSpanItems {
    private FullSpanItems() {
    }

    /** The adapter position of the full-span item. */
    public static int position(Object item) {
        return ((StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem) item).mPosition;
    }

    /** Moves the full-span item to the given adapter position. */
    public static void setPosition(Object item, int position) {
        ((StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem) item).mPosition = position;
    }
}
