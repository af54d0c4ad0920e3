/*
 * Runs one of three static AtomicPopover methods on the stored popover, chosen by actionId; none
 * of them receives any argument besides the popover.
 */
package io.trtc.tuikit.atomicx.widget.basicwidget.popover;

public final class PopoverRunnable implements Runnable {
    public final int actionId;
    public final AtomicPopover popover;

    @Override // java.lang.Runnable
    public final void run() {
        // 0 runs m5208setupTouchListenerOnParentView$lambda4, 1 runs m5207show$lambda0, and any
        // other id runs m5204hide$lambda1.
        switch (this.actionId) {
            case 0:
                AtomicPopover.m5208setupTouchListenerOnParentView$lambda4(this.popover);
                return;
            case 1:
                AtomicPopover.m5207show$lambda0(this.popover);
                return;
            default:
                AtomicPopover.m5204hide$lambda1(this.popover);
                return;
        }
    }

    public PopoverRunnable(AtomicPopover atomicPopover, int i) {
        this.actionId = i;
        this.popover = atomicPopover;
    }
}
