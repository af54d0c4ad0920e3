// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.timcommon).
package com.tencent.qcloud.tuikit.timcommon.component.dialog;

import android.widget.PopupWindow;

/** A short notice shown in a popup; a() takes it down when its time is up. */
public class MinimalistToast {
    private final PopupWindow window;

    public MinimalistToast(PopupWindow window) {
        this.window = window;
    }

    public static void a(MinimalistToast toast) {
        if (toast.window.isShowing()) toast.window.dismiss();
    }
}
