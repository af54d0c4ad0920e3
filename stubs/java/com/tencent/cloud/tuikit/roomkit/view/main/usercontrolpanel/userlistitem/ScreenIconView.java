// Stand-in for the conference room kit's screen-share icon (ScreenIconView): a plain icon shown
// while someone shares the screen.
package com.tencent.cloud.tuikit.roomkit.view.main.usercontrolpanel.userlistitem;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class ScreenIconView extends FrameLayout {
    public ScreenIconView(Context context) {
        super(context);
    }

    public static void a(ScreenIconView view, String sharingUserId) {
        view.setVisibility(sharingUserId == null || sharingUserId.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
