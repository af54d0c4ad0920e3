/*
 * Click handler for a RoomUserSheet that opens a DesignPageActivity page for the stored action
 * code through the owner's activity, passing the count as a string argument.
 */
package app.lantaren.ui2;

import android.app.Activity;
import android.view.View;

import app.room.DesignPageIntents;
import kotlin.jvm.internal.Intrinsics;

import com.brinobex.voice.lantaren.core.DesignPageActivity;

public final class ActivityLaunchClickListener implements View.OnClickListener {
    public final RoomUserSheet owner;
    public final int action;
    public final int count;

    public ActivityLaunchClickListener(final RoomUserSheet owner, final int action, final int count) {
        this.owner = owner;
        this.action = action;
        this.count = count;
    }

    @Override
    public final void onClick(final View view) {
        final RoomUserSheet this$0 = this.owner;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        final int i = DesignPageActivity.noAnim;
        final int j = this.count;
        // Negative counts become zero before conversion: count -3 sends "0", and count 7 sends
        // "7".
        final String value = String.valueOf(((j >= 0) ? j : 0));
        final Activity activity = this$0.activity;
        activity.startActivity(DesignPageIntents.createIntent(activity, this.action, value, null, 8));
    }
}
