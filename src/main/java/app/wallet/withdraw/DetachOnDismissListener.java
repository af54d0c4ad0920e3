package app.wallet.withdraw;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The payout menu's dismiss (PopupMenuClickListener): takes the attach listener that would dismiss
 * the popup when its anchor leaves the window off the anchor again.
 */
public final class DetachOnDismissListener implements PopupWindow.OnDismissListener {
    public final View anchor;
    public final View.OnAttachStateChangeListener attachListener;

    public DetachOnDismissListener(View anchor, View.OnAttachStateChangeListener attachListener) {
        this.anchor = anchor;
        this.attachListener = attachListener;
    }

    @Override
    public void onDismiss() {
        anchor.removeOnAttachStateChangeListener(attachListener);
    }
}
