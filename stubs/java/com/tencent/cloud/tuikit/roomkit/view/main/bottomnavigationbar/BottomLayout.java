// Stand-in for the conference room kit's bottom bar (BottomLayout): a plain bar; a click folds it
// out or back.
package com.tencent.cloud.tuikit.roomkit.view.main.bottomnavigationbar;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class BottomLayout extends FrameLayout {
    public BottomLayout(Context context) {
        super(context);
    }

    public static void a(BottomLayout layout, View view) {
        layout.setSelected(!layout.isSelected());
    }
}
