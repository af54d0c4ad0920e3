/*
 * Click listener for profile panels that runs one of the tabs view's no-argument callbacks chosen
 * by type: 0 runs skill, 1 runs album, and any other value runs gifts.
 */
package app.profile2;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class PanelClickListener implements View.OnClickListener {
    public final int type;
    public final ProfileTabsView tabsView;

    public PanelClickListener(ProfileTabsView profileTabsView, int i) {
        this.type = i;
        this.tabsView = profileTabsView;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        ProfileTabsView profileTabsView = this.tabsView;
        // The callback is fetched from the view on each click, so replacing it after the listener
        // is attached still takes effect.
        if (i == 0) {
            Intrinsics.checkNotNullParameter(profileTabsView, "this$0");
            profileTabsView.getOnSkill().invoke();
        } else if (i == 1) {
            Intrinsics.checkNotNullParameter(profileTabsView, "this$0");
            profileTabsView.getOnAlbum().invoke();
        } else {
            Intrinsics.checkNotNullParameter(profileTabsView, "this$0");
            profileTabsView.getOnGifts().invoke();
        }
    }
}
