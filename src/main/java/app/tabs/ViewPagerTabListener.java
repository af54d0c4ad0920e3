/*
 * Forwards a tab layout's selection to a ViewPager2; only a new selection moves the pager, while
 * unselect and reselect events are ignored.
 */
package app.tabs;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Moves the pager to the tab the user selects. smooth 1 scrolls there smoothly, 0 jumps.
 */
public final class ViewPagerTabListener implements TabLayout.OnTabSelectedListener {
    public final int smooth;
    public final ViewPager2 viewPager;

    public ViewPagerTabListener(int smooth, ViewPager2 viewPager) {
        this.smooth = smooth;
        this.viewPager = viewPager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Any smooth value other than 1 jumps, so 2 also jumps; the tab's position is the page
        // index, so tab 3 opens page 3.
        this.viewPager.setCurrentItem(tab.getPosition(), this.smooth == 1);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
