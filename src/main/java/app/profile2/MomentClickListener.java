/*
 * Click listener bound to one moment row. Type 0 passes the row to the tabs view's moment
 * callback, and any other type passes it to the like callback.
 */
package app.profile2;

import android.view.View;

import com.brinobex.voice.core.network.MomentDto;
import kotlin.jvm.internal.Intrinsics;

public final class MomentClickListener implements View.OnClickListener {
    public final MomentDto $row;
    public final int type;
    public final ProfileTabsView tabsView;

    public MomentClickListener(ProfileTabsView profileTabsView, MomentDto momentDto, int i) {
        this.type = i;
        this.tabsView = profileTabsView;
        this.$row = momentDto;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        ProfileTabsView profileTabsView = this.tabsView;
        // Both branches null-check the view and the row on each click, then fetch the current
        // callback from the view. A callback that is replaced after the listener is attached is
        // therefore still the one called.
        if (i == 0) {
            Intrinsics.checkNotNullParameter(profileTabsView, "this$0");
            MomentDto row = this.$row;
            Intrinsics.checkNotNullParameter(row, "$row");
            profileTabsView.getOnMoment().invoke(row);
        } else {
            Intrinsics.checkNotNullParameter(profileTabsView, "this$0");
            MomentDto row = this.$row;
            Intrinsics.checkNotNullParameter(row, "$row");
            profileTabsView.getOnLike().invoke(row);
        }
    }
}
