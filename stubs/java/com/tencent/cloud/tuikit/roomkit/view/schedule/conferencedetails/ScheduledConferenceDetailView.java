// Stand-in for the conference room kit's scheduled conference page (ScheduledConferenceDetailView):
// a plain view of one scheduled conference; confirming cancels it.
package com.tencent.cloud.tuikit.roomkit.view.schedule.conferencedetails;

import android.content.Context;
import android.widget.FrameLayout;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

public class ScheduledConferenceDetailView extends FrameLayout {
    public String conferenceId = "";

    public ScheduledConferenceDetailView(Context context) {
        super(context);
    }

    public static void a(ScheduledConferenceDetailView view, TUIRoomDefine.ActionCallback callback) {
        TUIConferenceListManager manager = (TUIConferenceListManager) TUIRoomEngine.sharedInstance()
                .getExtension(TUICommonDefine.ExtensionType.CONFERENCE_LIST_MANAGER);
        manager.cancelConference(view.conferenceId, callback);
    }

    /** The page's own tap (the app routes it here, RoutedClickListener's default route): the page closes. */
    public void onClick(android.view.View v) {
        setVisibility(GONE);
    }
}
