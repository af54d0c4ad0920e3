/*
 * Pauses and resumes a GifDrawable's frame loop as its ImageView leaves and rejoins the window.
 */
package io.trtc.tuikit.atomicxcore.impl.extension;

import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

public final class AttachListener implements View.OnAttachStateChangeListener {
    public final GifDrawable owner;
    public final ImageView view;

    public AttachListener(final GifDrawable owner, final ImageView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onViewAttachedToWindow(final View view) {
        this.owner.view = this.view;
        // The running check stops a repeated attach from posting a second ticker. startTime is
        // reset, so the animation starts again from its first frame.
        if (!this.owner.running) {
            this.owner.running = true;
            this.owner.startTime = SystemClock.uptimeMillis();
            this.owner.handler.post(this.owner.ticker);
        }
    }

    @Override
    public void onViewDetachedFromWindow(final View view) {
        this.owner.running = false;
        // Removing the pending ticker stops the loop at once instead of waiting for the next run
        // to see running set to false.
        this.owner.handler.removeCallbacks(this.owner.ticker);
        // The listener stays registered and clears the view. A later attach restores the view and
        // restarts the loop.
        this.owner.view = null;
    }
}
