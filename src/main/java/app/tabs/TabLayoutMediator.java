/*
 * Keeps a TabLayout in step with a ViewPager2 whose adapter supplies the tabs. attach may succeed
 * only once and needs the pager's adapter to be set first. It registers a page callback, a
 * tab-selected listener and an adapter observer, then builds the tabs and moves the indicator to
 * the current page. populateTabs rebuilds every tab through the configuration strategy.
 */
package app.tabs;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy;

public final class TabLayoutMediator {

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    public final TabConfigurationStrategy tabConfigurator;
    public boolean attached;
    public RecyclerView.Adapter adapter;

    public TabLayoutMediator(TabLayout tabLayout, ViewPager2 viewPager2, TabConfigurationStrategy tabConfigurator) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager2;
        this.tabConfigurator = tabConfigurator;
    }

    public final void attach() {
        if (this.attached) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        ViewPager2 viewPager2 = this.viewPager;
        this.adapter = viewPager2.getAdapter();
        // The adapter must be set on the pager before attach is called.
        if (this.adapter == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        // The flag is set only after the adapter check, so an attach that failed can be retried.
        this.attached = true;
        TabLayout tabLayout = this.tabLayout;
        TabSyncPageCallback pageCallback = new TabSyncPageCallback(tabLayout);
        viewPager2.registerOnPageChangeCallback(pageCallback);
        tabLayout.addOnTabSelectedListener(new ViewPagerTabListener(1, viewPager2));
        PagerAdapterObserver adapterObserver = new PagerAdapterObserver(0, this);
        this.adapter.registerAdapterDataObserver(adapterObserver);
        populateTabs();
        // Positions the tab strip at the pager's current item with zero offset, updating both the
        // selected text and the indicator.
        tabLayout.setScrollPosition(viewPager2.getCurrentItem(), 0.0f, true, true);
    }

    // Rebuilds the tabs from the adapter and keeps the selection on the pager's current item.
    public final void populateTabs() {
        TabLayout tabLayout = this.tabLayout;
        tabLayout.removeAllTabs();
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            int itemCount = adapter.getItemCount();
            for (int position = 0; position < itemCount; position++) {
                TabLayout.Tab tab = tabLayout.newTab();
                this.tabConfigurator.onConfigureTab(tab, position);
                // Tabs are added unselected, so building them does not fire a selection for each
                // one.
                tabLayout.addTab(tab, false);
            }
            // An empty adapter leaves the layout with no tabs and no selection.
            if (itemCount > 0) {
                int lastIndex = tabLayout.getTabCount() - 1;
                // The selection is clamped to the last tab: a pager on item 5 with only 3 tabs
                // selects index 2.
                int selected = Math.min(this.viewPager.getCurrentItem(), lastIndex);
                // A tab is selected only when the selection differs from the current one, which
                // avoids a redundant selection event.
                if (selected != tabLayout.getSelectedTabPosition()) {
                    tabLayout.selectTab(tabLayout.getTabAt(selected), true);
                }
            }
        }
    }
}
