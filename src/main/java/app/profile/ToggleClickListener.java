/*
 * Opens one main-activity tab page depending on kind and the enabled flag. Kind 0, and any kind
 * other than 0 to 2, acts only when enabled. Kinds 1 and 2 act only when not enabled. Every other
 * click does nothing.
 */
package app.profile;

import android.view.View;

import app.moment.PageBinder;

import java.util.Set;

import ui.home.DesignPageFragment;

public final class ToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final boolean enabled;
    public final DesignPageFragment fragment;

    public ToggleClickListener(boolean bl, DesignPageFragment designPageFragment, int n) {
        this.kind = n;
        this.enabled = bl;
        this.fragment = designPageFragment;
    }

    @Override
    public final void onClick(View view) {
        boolean bl = this.enabled;
        DesignPageFragment fragment = this.fragment;
        // The tab ids are 113 for kind 0, 114 for kind 1, 31 for kind 2 and 27 otherwise. Kinds 0
        // and 1 find the activity through ProfilePageHelper, and the rest through PageBinder.
        switch (this.kind) {
            case 0: {
                if (!bl) return;
                Set serials = ProfilePageHelper.specialSerials;
                ProfilePageHelper.requireMainActivity(fragment).showTabPage(113, false, false);
                return;
            }
            case 1: {
                if (!bl) {
                    Set serials = ProfilePageHelper.specialSerials;
                    ProfilePageHelper.requireMainActivity(fragment).showTabPage(114, false, false);
                    return;
                }
                return;
            }
            case 2: {
                if (!bl) {
                    PageBinder.getMainActivity(fragment).showTabPage(31, false, false);
                    return;
                }
                return;
            }
        }
        if (!bl) return;
        PageBinder.getMainActivity(fragment).showTabPage(27, false, false);
    }
}
