/*
 * Closes a LantaRenMoreActivity when a view is clicked; the activity and an action code are fixed
 * at construction, and both branches of the switch behave alike, so any action code finishes the
 * activity.
 */
package app.lantaren.ui2;

import android.view.View;

import com.brinobex.voice.lantaren.sheet.LantaRenMoreActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CloseClickListener implements View.OnClickListener {
    public final LantaRenMoreActivity activity;
    public final int action;

    public CloseClickListener(LantaRenMoreActivity lantaRenMoreActivity, int i) {
        this.action = i;
        this.activity = lantaRenMoreActivity;
    }

    @Override
    public final void onClick(View v) {
        final LantaRenMoreActivity lantaRenMoreActivity = this.activity;
        switch (this.action) {
            case 0: {
                final int defaultValue = LantaRenMoreActivity.defaultValue;
                // The null check runs before finish(), so a listener built with a null activity
                // fails here with an exception rather than inside finish().
                Intrinsics.checkNotNullParameter(lantaRenMoreActivity, "this$0");
                lantaRenMoreActivity.finish();
                break;
            }
            default: {
                final int defaultValue = LantaRenMoreActivity.defaultValue;
                Intrinsics.checkNotNullParameter(lantaRenMoreActivity, "this$0");
                lantaRenMoreActivity.finish();
                break;
            }
        }
    }
}
