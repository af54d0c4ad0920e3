// Stand-in for the conference room kit's emoji panel (EmojiLayout): a plain panel; a click marks
// the picked emoji.
package com.tencent.cloud.tuikit.roomkit.view.main.floatchat.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class EmojiLayout extends FrameLayout {
    public EmojiLayout(Context context) {
        super(context);
    }

    public static void a(EmojiLayout layout, View view) {
        view.setSelected(!view.isSelected());
    }
}
