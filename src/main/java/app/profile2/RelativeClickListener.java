/*
 * Click listener bound to one relative row that passes the row to a tabs view callback chosen by
 * type: 0 goes to chat, 1 to relation, and anything else to profile.
 */
package app.profile2;

import android.view.View;

import com.brinobex.voice.core.network.RelativeDto;
import kotlin.jvm.internal.Intrinsics;

public final class RelativeClickListener implements View.OnClickListener {
    public final RelativeDto $row;
    /**
     * The type is fixed at construction, so 2, 5 or any other value above 1 all reach the profile
     * branch.
     */
    public final int type;
    public final ProfileTabsView tabsView;

    public RelativeClickListener(ProfileTabsView profileTabsView, RelativeDto relativeDto, int i) {
        this.type = i;
        this.tabsView = profileTabsView;
        this.$row = relativeDto;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        ProfileTabsView profileTabsView = this.tabsView;
        // Each branch null-checks the view and the row on every click and reads the callback from
        // the view at that moment, so the callback run is the one set when the click happens, not
        // one captured at construction.
        if (i == 0) {
            Intrinsics.checkNotNullParameter(profileTabsView, "this$0");
            RelativeDto row = this.$row;
            Intrinsics.checkNotNullParameter(row, "$row");
            profileTabsView.getOnChat().invoke(row);
        } else if (i == 1) {
            Intrinsics.checkNotNullParameter(profileTabsView, "this$0");
            RelativeDto row = this.$row;
            Intrinsics.checkNotNullParameter(row, "$row");
            profileTabsView.getOnRelation().invoke(row);
        } else {
            Intrinsics.checkNotNullParameter(profileTabsView, "this$0");
            RelativeDto row = this.$row;
            Intrinsics.checkNotNullParameter(row, "$row");
            profileTabsView.getOnProfile().invoke(row);
        }
    }
}
