// Stand-in for the conference room kit's share dialog (ShareRoomDialog): a plain dialog titled with
// the room it shares.
package com.tencent.cloud.tuikit.roomkit.view.main.share;

import android.app.Dialog;
import android.content.Context;

public class ShareRoomDialog extends Dialog {
    public ShareRoomDialog(Context context) {
        super(context);
    }

    public static void f(ShareRoomDialog dialog, String title) {
        dialog.setTitle(title);
    }
}
