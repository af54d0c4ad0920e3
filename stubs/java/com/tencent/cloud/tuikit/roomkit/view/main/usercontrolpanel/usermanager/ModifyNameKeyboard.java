// Stand-in for the conference room kit's rename input (ModifyNameKeyboard): a plain view that
// follows the keyboard.
package com.tencent.cloud.tuikit.roomkit.view.main.usercontrolpanel.usermanager;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class ModifyNameKeyboard extends FrameLayout {
    public ModifyNameKeyboard(Context context) {
        super(context);
    }

    public static void onRootLayoutChange(ModifyNameKeyboard view, View root, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom != oldBottom) {
            view.requestLayout();
        }
    }
}
