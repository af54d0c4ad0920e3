// Stand-in for the conference room kit's microphone icon (MicIconView): a plain view that keeps the
// last MicIconUiState it is given.
package com.tencent.cloud.tuikit.roomkit.view.main.usercontrolpanel.userlistitem;

import android.content.Context;
import android.widget.FrameLayout;

public class MicIconView extends FrameLayout {
    public MicIconUiState uiState;

    public MicIconView(Context context) {
        super(context);
    }

    public static void a(MicIconView view, MicIconUiState state) {
        view.uiState = state;
        view.invalidate();
    }
}
