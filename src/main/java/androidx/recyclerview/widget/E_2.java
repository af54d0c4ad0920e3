package androidx.recyclerview.widget;

/**
 * A prefetch task of a RecyclerView (ItemComparator kind 19 orders them): a is whether it must run
 * now, b the view's velocity, c the distance to the item, d the RecyclerView (null when unused).
 */
public class E_2 {
    public boolean a;
    public int b;
    public int c;
    public RecyclerView d;
}
