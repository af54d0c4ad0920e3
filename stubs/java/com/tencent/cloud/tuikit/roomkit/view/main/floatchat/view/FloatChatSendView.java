// Stand-in for the conference room kit's float chat input (FloatChatSendView): a plain view that
// sends the typed text on the send key and follows the keyboard.
package com.tencent.cloud.tuikit.roomkit.view.main.floatchat.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class FloatChatSendView extends FrameLayout {
    public FloatChatSendView(Context context) {
        super(context);
    }

    public final List<String> sentMessages = new ArrayList<>();

    public static boolean b(FloatChatSendView view, TextView textView, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEND || textView.getText().toString().trim().isEmpty()) {
            return false;
        }
        view.sentMessages.add(textView.getText().toString());
        textView.setText("");
        return true;
    }

    public static void onRootLayoutChange(FloatChatSendView view, View root, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom != oldBottom) {
            view.requestLayout();
        }
    }
}
