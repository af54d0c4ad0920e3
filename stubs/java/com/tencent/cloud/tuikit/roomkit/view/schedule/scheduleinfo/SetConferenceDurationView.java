// Stand-in for the conference room kit's schedule duration row (SetConferenceDurationView): a plain
// view that keeps the last SetConferenceDetailUiState it is given.
package com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo;

import android.content.Context;
import android.widget.FrameLayout;

public class SetConferenceDurationView extends FrameLayout {
    public SetConferenceDetailUiState uiState;

    public SetConferenceDurationView(Context context) {
        super(context);
    }

    public static void f(SetConferenceDurationView view, SetConferenceDetailUiState state) {
        view.uiState = state;
        view.invalidate();
    }
}
