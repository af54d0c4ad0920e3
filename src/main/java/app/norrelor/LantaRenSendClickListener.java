/*
 * Click handler for the share screen's send buttons. Mode 0 shares the room through
 * WeChatShare.shareRoom and any other mode through MediaHelper.shareRoomToQq. Both pass the
 * activity's lazily resolved room id, followed by the stored roomId and title.
 */
package app.norrelor;

import android.view.View;

import com.brinobex.voice.lantaren.share.LantaRenShareActivity;
import kotlin.jvm.internal.Intrinsics;
import app.media3.MediaHelper;

public final class LantaRenSendClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; onClick switches on it to pick the target.
     */
    public final int mode;
    public final LantaRenShareActivity activity;

    public final String roomId;
    public final String title;

    public LantaRenSendClickListener(
            LantaRenShareActivity activity,
            String str,
            String str2,
            int i) {
        this.mode = i;
        this.activity = activity;

        this.roomId = str;
        this.title = str2;
    }

    @Override
    public final void onClick(View view) {
        LantaRenShareActivity activity = this.activity;
        switch (mode) {

            case 0:
                // Throws if the activity reference is null, before any share call is made.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                WeChatShare.shareRoom(activity, (String) activity.roomIdLazy.getValue(), roomId, title);
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                MediaHelper.shareRoomToQq(activity, (String) activity.roomIdLazy.getValue(), roomId, title);
                return;
        }
    }
}
