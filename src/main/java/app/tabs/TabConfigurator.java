package app.tabs;

import com.google.android.material.tabs.TabLayout;

/**
 * Configures the tab at a position when {@link TabLayoutMediator} (re)builds its tabs from the
 * pager's adapter, e.g. sets its text or custom view. It is Material's TabConfigurationStrategy, so
 * an implementation serves either mediator.
 */
public interface TabConfigurator extends com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy {
    @Override
    void onConfigureTab(TabLayout.Tab tab, int position);
}
