// Stand-in for the conference room kit's report button (ReportView): a plain button offered to
// everyone but the owner.
package com.tencent.cloud.tuikit.roomkit.view.main.topnavigationbar;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

public class ReportView extends FrameLayout {
    public ReportView(Context context) {
        super(context);
    }

    public static void c(ReportView view, TUIRoomDefine.Role role) {
        view.setVisibility(role == TUIRoomDefine.Role.ROOM_OWNER ? View.GONE : View.VISIBLE);
    }

    public static void d(ReportView view, View clicked) {
        view.setSelected(true);
    }
}
