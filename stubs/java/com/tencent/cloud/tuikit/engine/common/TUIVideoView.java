// Stand-in for the room engine's video surface (TUIVideoView): a plain view that streams are
// bound to; it draws nothing.
package com.tencent.cloud.tuikit.engine.common;

import android.content.Context;
import android.widget.FrameLayout;

public class TUIVideoView extends FrameLayout {
    public TUIVideoView(Context context) {
        super(context);
    }
}
