/*
 * Moves a GifDrawable's movie to the current point in its loop and redraws its view about every 16
 * ms while the drawable is running.
 */
package io.trtc.tuikit.atomicxcore.impl.extension;

import android.os.SystemClock;
import android.view.View;

public final class FrameTicker implements Runnable {
    public final GifDrawable drawable;

    public FrameTicker(final GifDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // A false running flag ends the chain, since this run then posts nothing further.
        if (!this.drawable.running) {
            return;
        }
        final long uptimeMillis = SystemClock.uptimeMillis();
        final int duration = this.drawable.movie.duration();
        final GifDrawable drawable = this.drawable;
        int time;
        if (duration > 0) {
            // Elapsed time wraps at the movie length, e.g. 2350 ms after start with a 1000 ms
            // movie gives 350. A zero duration keeps the time at 0.
            time = (int)((uptimeMillis - drawable.startTime) % duration);
        }
        else {
            time = 0;
        }
        drawable.movie.setTime(time);
        final View view = this.drawable.view;
        if (view != null) {
            view.invalidate();
        }
        // Roughly 60 frames per second
        this.drawable.handler.postDelayed((Runnable)this, 16L);
    }
}
