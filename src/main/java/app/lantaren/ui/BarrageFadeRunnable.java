/*
 * Runs the timed steps after a barrage banner slides in: action 0 reposts itself as action 1 after
 * 1800 ms, and action 1 fades the owner's view out while sliding it left.
 */
package app.lantaren.ui;

import android.view.animation.AccelerateInterpolator;

import barrage.BarrageEndAction;
import kotlin.jvm.internal.Intrinsics;

public final class BarrageFadeRunnable implements Runnable {
    public final BarrageScroller owner;
    /**
     * Holds the owner's token captured when the banner was shown, not a clock time.
     */
    public final long startTime;
    public final float offsetX;
    public final int action;

    public BarrageFadeRunnable(BarrageScroller owner, long startTime, float offsetX, int action) {
        this.action = action;
        this.owner = owner;
        this.startTime = startTime;
        this.offsetX = offsetX;
    }

    @Override
    public void run() {
        if (action != 0) {
            BarrageScroller owner = this.owner;
            Intrinsics.checkNotNullParameter(owner, "this$0");
            // A mismatch means reset() or a later showNext() has bumped the token, so this banner
            // is stale and nothing runs.
            if (owner.busy && startTime == owner.token && !owner.stopped) {
                owner.view.animate()
                        .alpha(0.0f)
                        .translationX(-offsetX)
                        .setDuration(180L)
                        .setInterpolator(new AccelerateInterpolator())
                        .withEndAction(new BarrageEndAction(startTime, owner))
                        .start();
                return;
            }
            return;
        } else {
            BarrageScroller owner = this.owner;
            Intrinsics.checkNotNullParameter(owner, "this$0");
            if (owner.busy && startTime == owner.token && !owner.stopped) {
                owner.handler.postDelayed(
                        new BarrageFadeRunnable(owner, startTime, offsetX, 1), 1800L);
                return;
            }
            return;
        }
    }
}
