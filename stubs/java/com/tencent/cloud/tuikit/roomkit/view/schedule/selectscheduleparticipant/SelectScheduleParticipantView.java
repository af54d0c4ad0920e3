// Stand-in for the conference room kit's participant list (SelectScheduleParticipantView): a plain
// list whose rows a click selects.
package com.tencent.cloud.tuikit.roomkit.view.schedule.selectscheduleparticipant;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SelectScheduleParticipantView extends FrameLayout {
    public SelectScheduleParticipantView(Context context) {
        super(context);
    }

    public static void handleClick(SelectScheduleParticipantView view, View clicked) {
        clicked.setSelected(!clicked.isSelected());
    }
}
