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
        // Any type other than 0 or 1, including negatives, goes to PeerProfileView.b. The view and
        // the action are passed on unchanged.
        switch (type) {
            case 0:
                C2cComposerView.a(v, action);
                break;
            case 1:
                PeerProfileView.a(v, action);
                break;
            default:
                PeerProfileView.b(v, action);
                break;
        }
    }
}
