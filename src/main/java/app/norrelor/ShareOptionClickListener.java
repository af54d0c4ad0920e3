/*
 * Share-target button for a ShareDialog: mode 0 sends through WeChatShare.shareRoom and anything
 * else through MediaHelper.shareRoomToQq. Each call takes the dialog's activity and room id, plus
 * this listener's roomId and title.
 */
package app.norrelor;

import android.view.View;

import app.media3.MediaHelper;

public final class ShareOptionClickListener implements View.OnClickListener {

    public final int mode;
    public final ShareDialog dialog;
    public final String roomId;
    public final String title;

    public ShareOptionClickListener(ShareDialog shareDialog, String str, String str2, int i) {
        this.mode = i;
        this.dialog = shareDialog;

        this.roomId = str;
        this.title = str2;
    }

    @Override
    public final void onClick(View view) {
        String title = this.title;
        // The local named url holds the roomId field and fills the third argument, after the
        // dialog's own room id.
        String url = this.roomId;
        ShareDialog shareDialog = this.dialog;

        switch (mode) {
            case 0:
                WeChatShare.shareRoom(shareDialog.activity, shareDialog.roomId, url,
                        title);
                return;
            default:
                MediaHelper.shareRoomToQq(shareDialog.activity, shareDialog.roomId, url,
                        title);
                return;
        }
    }
}
