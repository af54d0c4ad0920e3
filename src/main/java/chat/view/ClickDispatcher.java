package chat.view;

import android.view.View;

import com.tencent.qcloud.tuikit.tuichat.classicui.component.C2cComposerView;
import com.tencent.qcloud.tuikit.tuichat.classicui.component.PeerProfileView;

/**
 * Click listener that forwards the click and {@code action} to the
 * composer or profile view handler selected by {@code type}.
 */
public final class ClickDispatcher implements View.OnClickListener {

    public final int type;    // 0 C2cComposerView, 1 first profile handler, other second profile handler
    public final Runnable action;

    public ClickDispatcher(Runnable action, int type) {
        this.type = type;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        // Each handler (C2cComposerView's image button, PeerProfileView's identity, and any other
        // type its room card) only runs the action, as those views' own click lambdas do.
        switch (type) {
            case 0:
                action.run();
                break;
            case 1:
                action.run();
                break;
            default:
                action.run();
                break;
        }
    }
}
