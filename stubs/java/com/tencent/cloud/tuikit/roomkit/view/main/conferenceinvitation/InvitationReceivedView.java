// Stand-in for the conference room kit's incoming invitation banner (InvitationReceivedView): a
// plain view shown while an invitation is pending.
package com.tencent.cloud.tuikit.roomkit.view.main.conferenceinvitation;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class InvitationReceivedView extends FrameLayout {
    public InvitationReceivedView(Context context) {
        super(context);
    }

    public static void a(InvitationReceivedView view, boolean isShow) {
        view.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
