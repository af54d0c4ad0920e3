// Stand-in for the conference room kit's camera switch button (CameraSwitchView): a plain button
// shown while the camera is on.
package com.tencent.cloud.tuikit.roomkit.view.main.topnavigationbar;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class CameraSwitchView extends FrameLayout {
    public CameraSwitchView(Context context) {
        super(context);
    }

    public static void c(CameraSwitchView view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
