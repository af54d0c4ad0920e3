// Stand-in for the conference room kit's camera icon (CameraIconView): a plain view that keeps the
// last CameraIconUiState it is given.
package com.tencent.cloud.tuikit.roomkit.view.main.usercontrolpanel.userlistitem;

import android.content.Context;
import android.widget.FrameLayout;

public class CameraIconView extends FrameLayout {
    public CameraIconUiState uiState;

    public CameraIconView(Context context) {
        super(context);
    }

    public static void a(CameraIconView view, CameraIconUiState state) {
        view.uiState = state;
        view.invalidate();
    }
}
