/*
 * Forwards each frame of a ValueAnimator to AtomicPopover, together with the animator whose frame
 * fired: id 0 goes to the hide handler and every other id goes to the show handler.
 */
package io.trtc.tuikit.atomicx.widget.basicwidget.popover;

import android.animation.ValueAnimator;

public final class PopoverAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int actionId;
    public final AtomicPopover popover;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.actionId) {
            case 0:
                AtomicPopover.m5206hide$lambda3(this.popover, valueAnimator);
                return;
            default:
                AtomicPopover.m5209show$lambda2(this.popover, valueAnimator);
                return;
        }
    }

    public PopoverAnimatorUpdateListener(AtomicPopover atomicPopover, int i) {
        this.actionId = i;
        this.popover = atomicPopover;
    }
}
