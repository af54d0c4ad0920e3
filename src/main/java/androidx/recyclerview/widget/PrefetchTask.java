package androidx.recyclerview.widget;

/**
 * A prefetch task of a RecyclerView (ItemComparator kind 19 orders them): immediate is whether it
 * must run now, viewVelocity the view's velocity, distanceToItem the distance to the item, view the
 * RecyclerView (null when unused).
 */
public class PrefetchTask {
    public boolean immediate;
    public int viewVelocity;
    public int distanceToItem;
    public RecyclerView view;
}
