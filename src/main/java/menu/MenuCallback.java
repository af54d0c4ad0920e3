package menu;

import android.view.MenuItem;

/** Hears a menu: a tap on one of its items, and the menu being handed out to show. */
public interface MenuCallback {
    boolean onMenuItemClick(MenuModel menu, MenuItem item);

    void dispatchMenu(MenuModel menu);
}
