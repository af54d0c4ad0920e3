// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuichat).
package com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.profile;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.activity.result.ActivityResult;

/** The minimalist look of the group profile. */
public class GroupInfoLayout extends com.tencent.qcloud.tuikit.tuichat.classicui.widget.profile.GroupInfoLayout {
    public GroupInfoLayout(Context context) {
        super(context);
    }

    public static void p(GroupInfoLayout layout, ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) layout.refresh();
    }

    /** The back button: closes the page the view is on. */
    public static void v(View view) {
        Context c = view.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        if (c instanceof Activity) ((Activity) c).finish();
    }
}
