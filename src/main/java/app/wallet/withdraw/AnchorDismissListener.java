package app.wallet.withdraw;

import android.view.View;
import android.widget.PopupWindow;

import app.textfield.AttachStateListener;

/**
 * When the popup closes, removes the attach-state listener from the anchor so it does not stay
 * registered on that view.
 */
public final class AnchorDismissListener implements PopupWindow.OnDismissListener {
    public final View anchor;
    public final AttachStateListener listener;

    public AnchorDismissListener(View view, AttachStateListener attachStateListener) {
        this.anchor = view;
        this.listener = attachStateListener;
    }

    @Override
    public final void onDismiss() {
        View view = this.anchor;
        Na.m.f(view, "$anchor");
        AttachStateListener attachStateListener = this.listener;
        Na.m.f(attachStateListener, "$listener");
        view.removeOnAttachStateChangeListener(attachStateListener);
    }
}
