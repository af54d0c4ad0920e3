// Stand-in for the conference room kit's float chat button (TUIFloatChatButton): a plain button
// that toggles the floating chat.
package com.tencent.cloud.tuikit.roomkit.view.main.floatchat;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TUIFloatChatButton extends FrameLayout {
    public TUIFloatChatButton(Context context) {
        super(context);
    }

    public static void a(TUIFloatChatButton button, View view) {
        button.setSelected(!button.isSelected());
    }
}
