// Stand-in for the conference room kit's schedule form (SetConferenceDetailView): a plain form that
// keeps its state and the last picker result.
package com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import androidx.activity.result.ActivityResult;

public class SetConferenceDetailView extends FrameLayout {
    public SetConferenceDetailUiState uiState;
    public ActivityResult lastResult;

    public SetConferenceDetailView(Context context) {
        super(context);
    }

    public static void a(SetConferenceDetailView view, SetConferenceDetailUiState state) {
        view.uiState = state;
        view.invalidate();
    }

    public static void b(SetConferenceDetailView view, ActivityResult result) {
        view.lastResult = result;
    }

    public void onClick(View view) {
        view.setSelected(!view.isSelected());
    }
}
