/*
 * A tab configuration strategy that gives each tab its title from a list, by position. Both
 * variant branches do the same thing.
 */
package app.order;

import java.util.ArrayList;

import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy;
import com.google.android.material.tabs.TabLayout;

public final class TabTextConfigurator implements TabConfigurationStrategy {
    public final int variant;
    public final ArrayList titles;

    public TabTextConfigurator(int variant, ArrayList arrayList) {
        this.variant = variant;
        this.titles = arrayList;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tabItem, int position) {
        switch (this.variant) {
            case 0:
                // The titles list must have an entry for every position the mediator asks for, or
                // get throws IndexOutOfBoundsException. OrderPageBinder builds the list from the
                // role titles, one per page.
                tabItem.setText((CharSequence) this.titles.get(position));
                return;
            default:
                tabItem.setText((CharSequence) this.titles.get(position));
                return;
        }
    }
}
