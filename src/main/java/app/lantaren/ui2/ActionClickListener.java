/*
 * Routes a click on an IxnoZaPanel view by the kind code fixed at construction. Kind 0 launches a
 * PairRefreshJob coroutine in the panel's scope, and every other kind opens DesignPageActivity
 * with an intent built for the panel's room.
 */
package app.lantaren.ui2;

import android.app.Activity;
import android.view.View;

import com.brinobex.voice.lantaren.core.DesignPageActivity;

import app.room.DesignPageIntents;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ActionClickListener implements View.OnClickListener {
    public final IxnoZaPanel host;
    public final int kind;

    @Override
    public final void onClick(View view) {
        IxnoZaPanel panel = this.host;
        switch (this.kind) {
            case 0:
                BuildersKt.launch(panel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PairRefreshJob(panel, null));
                return;
            default:
                int noAnim = DesignPageActivity.noAnim;
                String activityId = panel.roomId;
                Activity act = panel.activity;
                // The intent takes the panel's activity as context, the constant 13 and the room
                // id, and the panel's activity starts it rather than the clicked view's context.
                act.startActivity(DesignPageIntents.createIntent(act, 13, activityId, null, 8));
                return;
        }
    }

    public ActionClickListener(IxnoZaPanel ixnoZaPanel, int i) {
        this.kind = i;
        this.host = ixnoZaPanel;
    }
}
