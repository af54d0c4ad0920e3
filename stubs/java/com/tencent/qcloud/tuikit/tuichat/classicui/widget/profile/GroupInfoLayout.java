// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuichat).
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.profile;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;

import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.Collections;
import java.util.List;

/** A group's name, notice and member count, read from the IM service. */
public class GroupInfoLayout extends LinearLayout {
    private final TextView name;
    private final TextView notice;
    private final TextView members;
    private String groupId;

    public GroupInfoLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        name = new TextView(context);
        notice = new TextView(context);
        members = new TextView(context);
        addView(name);
        addView(notice);
        addView(members);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
        refresh();
    }

    public void refresh() {
        if (groupId == null) return;
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(groupId), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> results) {
                V2TIMGroupInfo info = results.isEmpty() ? null : results.get(0).getGroupInfo();
                if (info == null) return;
                name.setText(info.getGroupName());
                notice.setText(info.getNotification());
                members.setText(String.valueOf(info.getMemberCount()));
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /** Back from a page that may have changed the group: read it again. */
    public static void m(GroupInfoLayout layout, ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) layout.refresh();
    }
}
