/*
 * Removes an attach-state listener from its anchor view when a popup window closes. This keeps the
 * listener from staying registered on the view after the popup is gone.
 */
package app.wallet.withdraw;

import android.view.View;
import android.widget.PopupWindow;

import app.textfield.AttachStateListener;
import kotlin.jvm.internal.Intrinsics;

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
        // Both checks fail at once if the constructor received null, so no half-done removal
        // happens.
        Intrinsics.checkNotNullParameter(view, "$anchor");
        AttachStateListener attachStateListener = this.listener;
        Intrinsics.checkNotNullParameter(attachStateListener, "$listener");
        view.removeOnAttachStateChangeListener(attachStateListener);
    }
}
