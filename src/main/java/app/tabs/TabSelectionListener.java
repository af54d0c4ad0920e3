package app.tabs;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import app.order.OrderPageBinder;

/**
 * A tab listener whose kind picks the screen it serves. Kind 4 is the order page's tab row
 * ([target] is the page): the selected tab takes the selected style, the one losing selection the
 * plain one; reselecting changes nothing.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final int kind;
    public final Object target;

    public TabSelectionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (kind == 4) {
            OrderPageBinder.updateTabStyle((View) target, tab, true);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (kind == 4) {
            OrderPageBinder.updateTabStyle((View) target, tab, false);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
