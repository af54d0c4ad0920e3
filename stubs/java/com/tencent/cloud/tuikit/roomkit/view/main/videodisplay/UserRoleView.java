// Stand-in for the conference room kit's role badge (UserRoleView): a plain text badge naming the
// owner or an admin.
package com.tencent.cloud.tuikit.roomkit.view.main.videodisplay;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

public class UserRoleView extends TextView {
    public UserRoleView(Context context) {
        super(context);
    }

    public static void f(UserRoleView view, TUIRoomDefine.Role role) {
        view.setText(role.name());
        view.setVisibility(role == TUIRoomDefine.Role.GENERAL_USER ? View.GONE : View.VISIBLE);
    }
}
