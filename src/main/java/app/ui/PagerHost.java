package app.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view of one pager page: RecyclerPagerAdapter (the page's view holder) is built on it and
 * keeps it typed. Nothing in the tree builds a page yet; the holder only needs it to be a view.
 */
public class PagerHost extends FrameLayout {
    public PagerHost(Context context) {
        super(context);
    }
}
