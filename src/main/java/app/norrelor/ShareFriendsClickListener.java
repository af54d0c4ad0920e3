/*
 * Click routing for LantaRenShareFriendsActivity: modes 0 and 1 finish the activity, 2 shares to
 * QQ, 3 shares to WeChat, and any other value calls loadFriends. Both share branches pass the
 * lazily resolved room id, shareTitle and shareUrl. The title and URL are read at click time, so
 * later changes to those fields are picked up.
 */
package app.norrelor;

import android.view.View;

import com.brinobex.voice.lantaren.share.LantaRenShareFriendsActivity;
import kotlin.jvm.internal.Intrinsics;
import app.media3.MediaHelper;

public final class ShareFriendsClickListener implements View.OnClickListener {

    public final int mode;
    public final LantaRenShareFriendsActivity activity;

    public ShareFriendsClickListener(LantaRenShareFriendsActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LantaRenShareFriendsActivity activity = this.activity;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The argument order is activity, room id, title, then URL, the same order as the
                // WeChat branch.
                MediaHelper.shareRoomToQq(activity, (String) activity.roomIdLazy.getValue(), activity.shareTitle, activity.shareUrl);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                WeChatShare.shareRoom(activity, (String) activity.roomIdLazy.getValue(), activity.shareTitle, activity.shareUrl);
                return;
            default:
                // This branch covers every mode above 3 and any negative value.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.loadFriends();
                return;
        }
    }
}
