// Stand-in for the conference room kit's schedule device switches (SetConferenceDeviceView): a
// plain view that keeps the last SetConferenceDeviceUiState it is given.
package com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo;

import android.content.Context;
import android.widget.FrameLayout;

public class SetConferenceDeviceView extends FrameLayout {
    public SetConferenceDeviceUiState uiState;

    public SetConferenceDeviceView(Context context) {
        super(context);
    }

    public static void a(SetConferenceDeviceView view, SetConferenceDeviceUiState state) {
        view.uiState = state;
        view.invalidate();
    }
}
