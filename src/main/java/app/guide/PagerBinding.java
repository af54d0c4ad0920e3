package app.guide;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The pager a tab row is bound to. A gift category tab click (ViewClickListener kind 1) moves it
 * to the clicked category; a null pager means the row has no pages yet.
 */
public final class PagerBinding {
    public ViewPager2 pager;

    public PagerBinding(ViewPager2 pager) {
        this.pager = pager;
    }
}
