// Stand-in for the conference room kit's schedule start time row (SetConferenceStartTimeView): a
// plain view that keeps the last SetConferenceDetailUiState it is given.
package com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo;

import android.content.Context;
import android.widget.FrameLayout;

public class SetConferenceStartTimeView extends FrameLayout {
    public SetConferenceDetailUiState uiState;

    public SetConferenceStartTimeView(Context context) {
        super(context);
    }

    public static void f(SetConferenceStartTimeView view, SetConferenceDetailUiState state) {
        view.uiState = state;
        view.invalidate();
    }
}
