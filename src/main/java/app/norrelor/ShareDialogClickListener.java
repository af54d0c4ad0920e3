/*
 * One listener serves the buttons of a NorreLorDialog, picked by mode. Modes 0 and 1 dismiss the
 * dialog. Modes 2 and 3 share the room to QQ or WeChat with the dialog's shareTitle and
 * shareDescription. Any other mode calls loadFriends.
 */
package app.norrelor;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.media3.MediaHelper;

public final class ShareDialogClickListener implements View.OnClickListener {

    public final int mode;
    public final NorreLorDialog holder;

    public ShareDialogClickListener(NorreLorDialog baseAuctionPresenter, int i) {
        this.mode = i;
        this.holder = baseAuctionPresenter;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(holder, "this$0");
                holder.dismiss();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(holder, "this$0");
                holder.dismiss();
                return;
            case 2:
                // The title and description are read at click time, so the latest values on the
                // dialog are the ones shared.
                String title =
                        holder.shareTitle;
                String description = holder.shareDescription;

                MediaHelper.shareRoomToQq(holder.host, holder.roomId, title, description);
                return;

            case 3:
                title =
                        holder.shareTitle;
                description = holder.shareDescription;
                // Despite the local name, this holds the dialog's room id, passed in the same
                // position as in the QQ branch.
                String url = holder.roomId;
                WeChatShare.shareRoom(holder.host,
                        url, title,
                        description);
                return;
            default:
                Intrinsics.checkNotNullParameter(holder, "this$0");
                holder.loadFriends();
                return;
        }
    }
}
