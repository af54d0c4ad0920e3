// Stand-in for the call UI kit (com.tencent.qcloud.tuikit.tuicallkit).
package com.tencent.qcloud.tuikit.tuicallkit.view.component.joiningroupcall;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.cloud.tuikit.engine.call.TUICallDefine;
import com.tencent.cloud.tuikit.engine.call.TUICallEngine;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

/** The bar over a group chat with a call going on: it opens to show a join button. */
public class JoinCallView extends LinearLayout {
    private final TextView joinButton;
    private boolean expanded;

    public JoinCallView(Context context) {
        super(context);
        joinButton = new TextView(context);
        joinButton.setText("\u52a0\u5165");
        joinButton.setVisibility(GONE);
        addView(joinButton);
    }

    public static void handleClick(JoinCallView view, View v) {
        view.expanded = !view.expanded;
        view.joinButton.setVisibility(view.expanded ? VISIBLE : GONE);
    }

    /** Joins the call; the bar closes once in. */
    public static void b(String groupId, JoinCallView view, TUICommonDefine.RoomId roomId, String callId,
                         TUICallDefine.MediaType mediaType, View v) {
        TUICallEngine.createInstance(view.getContext()).join(callId, new TUICommonDefine.Callback() {
            @Override
            public void onSuccess() {
                view.setVisibility(GONE);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
    }
}
