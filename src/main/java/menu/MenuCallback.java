package menu;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/** Hears a menu: a tap on one of its items, and the menu being handed out to show. */
public interface MenuCallback {
    boolean onMenuItemClick(MenuBuilder menu, MenuItem item);

    void dispatchMenu(MenuBuilder menu);
}
