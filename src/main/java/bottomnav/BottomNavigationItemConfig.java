/*
 * Item view for a bottom navigation bar. NavigationBarItemView does the work, and this class only
 * supplies Material's bottom-navigation item layout and its default margin dimension.
 */
package bottomnav;


import com.google.android.material.R;
import android.content.Context;


import com.google.android.material.navigation.NavigationBarItemView;

public final class BottomNavigationItemConfig extends NavigationBarItemView {
    public BottomNavigationItemConfig(Context param1Context) {
        super(param1Context);
    }

    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.design_bottom_navigation_margin;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.design_bottom_navigation_item;
    }
}
