// Stand-in for the conference room kit's schedule password row (SetConferenceEncryptView): a plain
// view that keeps the last SetConferenceEncryptViewUiState it is given.
package com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo;

import android.content.Context;
import android.widget.FrameLayout;

public class SetConferenceEncryptView extends FrameLayout {
    public SetConferenceEncryptViewUiState uiState;

    public SetConferenceEncryptView(Context context) {
        super(context);
    }

    public static void a(SetConferenceEncryptView view, SetConferenceEncryptViewUiState state) {
        view.uiState = state;
        view.invalidate();
    }
}
