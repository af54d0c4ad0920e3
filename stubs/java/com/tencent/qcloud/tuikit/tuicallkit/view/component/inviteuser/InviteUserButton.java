// Stand-in for the call UI kit (com.tencent.qcloud.tuikit.tuicallkit).
package com.tencent.qcloud.tuikit.tuicallkit.view.component.inviteuser;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tencent.qcloud.tuicore.TUICore;

import java.util.HashMap;

/** The button that asks to invite more users into the call, told as a TUICore event. */
public class InviteUserButton extends ImageView {
    public static final String EVENT_KEY = "eventKeyCallKit";
    public static final String EVENT_SUB_KEY_INVITE_USER = "eventSubKeyInviteUser";

    public InviteUserButton(Context context) {
        super(context);
    }

    public static void handleClick(InviteUserButton button, View view) {
        TUICore.notifyEvent(EVENT_KEY, EVENT_SUB_KEY_INVITE_USER, new HashMap<>());
    }
}
