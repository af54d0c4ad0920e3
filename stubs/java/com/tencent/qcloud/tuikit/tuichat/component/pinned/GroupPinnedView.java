// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuichat).
package com.tencent.qcloud.tuikit.tuichat.component.pinned;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/** The bar of a group's pinned messages. */
public class GroupPinnedView extends LinearLayout {
    public GroupPinnedView(Context context) {
        super(context);
    }

    /** The list of all pinned messages, shown in a popup. */
    public static class PinnedMessageListPopWindow extends PopupWindow {
        public static void a(PinnedMessageListPopWindow window) {
            if (window.isShowing()) window.dismiss();
        }
    }
}
