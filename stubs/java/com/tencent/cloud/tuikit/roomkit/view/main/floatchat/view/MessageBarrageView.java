// Stand-in for the conference room kit's barrage list (MessageBarrageView): a plain view whose
// messages are cleared when they expire.
package com.tencent.cloud.tuikit.roomkit.view.main.floatchat.view;

import android.content.Context;
import android.widget.FrameLayout;

public class MessageBarrageView extends FrameLayout {
    public MessageBarrageView(Context context) {
        super(context);
    }

    public static void a(MessageBarrageView view) {
        view.removeAllViews();
    }
}
