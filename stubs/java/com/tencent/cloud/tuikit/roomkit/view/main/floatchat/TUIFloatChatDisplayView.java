// Stand-in for the conference room kit's float chat list (TUIFloatChatDisplayView): a plain view
// that keeps the messages it is given.
package com.tencent.cloud.tuikit.roomkit.view.main.floatchat;

import android.content.Context;
import android.widget.FrameLayout;
import com.tencent.cloud.tuikit.roomkit.view.main.floatchat.model.TUIFloatChat;
import java.util.ArrayList;
import java.util.List;

public class TUIFloatChatDisplayView extends FrameLayout {
    public TUIFloatChatDisplayView(Context context) {
        super(context);
    }

    public final List<TUIFloatChat> messages = new ArrayList<>();

    public static void a(TUIFloatChatDisplayView view, TUIFloatChat chat) {
        view.messages.add(chat);
        view.invalidate();
    }
}
