// Stand-in for the conference room kit's invite dialog (InviteDialog): a plain dialog its button
// closes.
package com.tencent.cloud.tuikit.roomkit.view.main.invite;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class InviteDialog extends Dialog {
    public InviteDialog(Context context) {
        super(context);
    }

    public static void f(InviteDialog dialog, View view) {
        dialog.dismiss();
    }
}
