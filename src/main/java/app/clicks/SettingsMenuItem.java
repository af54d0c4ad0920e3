/*
 * Immutable description of one settings entry: its title, icon resource, an integer type and its
 * click listener.
 */
package app.clicks;

import android.view.View;

public final class SettingsMenuItem {
    public final String title;
    public final int iconRes;
    public final int type;
    public final View.OnClickListener clickListener;

    public SettingsMenuItem(String str, int i, int i2, View.OnClickListener onClickListener) {
        this.title = str;
        this.iconRes = i;
        this.type = i2;
        this.clickListener = onClickListener;
    }
}
