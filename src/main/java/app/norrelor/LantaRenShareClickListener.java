/*
 * Routes a click on LantaRenShareActivity by a mode fixed at construction. The forwarding branch
 * reads roomIdLazy, which resolves the value on first access. It then passes the id to the friends
 * screen as the "roomId" extra of an explicit Intent.
 */
package app.norrelor;

import android.content.Intent;
import android.view.View;

import com.brinobex.voice.lantaren.share.LantaRenShareActivity;
import com.brinobex.voice.lantaren.share.LantaRenShareFriendsActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * One class serves several buttons, picked by mode: 0 and 1 close the screen, any other value
 * opens LantaRenShareFriendsActivity.
 */
public final class LantaRenShareClickListener implements View.OnClickListener {

    public final int mode;
    public final LantaRenShareActivity activity;

    public LantaRenShareClickListener(LantaRenShareActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LantaRenShareActivity activity = this.activity;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            case 1:
                // Mode 1 runs exactly the same code as mode 0.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The receiving activity must look up this same key, "roomId", to get the id.
                String roomId = (String) activity.roomIdLazy.getValue();
                Intent data = new Intent(
                        activity,
                        LantaRenShareFriendsActivity.class)
                        .putExtra("roomId", roomId);
                // putExtra returns the same Intent, so this check guards the value handed to
                // startActivity.
                Intrinsics.checkNotNullExpressionValue(data, "putExtra(...)");
                activity.startActivity(data);
                return;
        }
    }
}
