/*
 * Closes one popover when the dismiss callback fires.
 */
package app.selsara;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;

import app.popover.DismissCallback;

import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover;

/**
 * Dismiss callback that closes an {@link AtomicPopover} via its
 * {@code hide()} method.
 */
public final class PopoverDismissListener implements DismissCallback {
    public final AtomicPopover popover;

    public PopoverDismissListener(AtomicPopover atomicPopover) {
        this.popover = atomicPopover;
    }

    @Override
    public final void onDismiss() {
        // AtomicPopover is assignable to Dialog, so this calls Dialog.hide(), which hides the
        // window without dismissing it. A null popover throws before that.
        Dialog dialog = popover;
        Intrinsics.checkNotNullParameter(dialog, "$popupDialog");
        dialog.hide();
    }
}
