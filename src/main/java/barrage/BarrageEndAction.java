package barrage;

import android.os.Handler;
import android.view.View;

import app.lantaren.ui.BarrageScroller;
import gate.RefreshGate;
import kotlin.jvm.functions.Function0;

/**
 * A Runnable that dispatches on kind, in the two forms its callers build:
 * - (startTime, scroller): the end of an arrival banner's exit animation (BarrageFadeRunnable).
 *   While the banner is still the scroller's current one, the view is hidden and put back in
 *   place, and the next queued banner is shown;
 * - kind 4 (value, gate): the session refresh request SessionAction kind 3 posts. It clears the
 *   gate's pending flag, so a later request can post again, and runs the gate's callback (the
 *   container's forced logout) on the gate's handler after value milliseconds (the gate's delay).
 */
public final class BarrageEndAction implements Runnable {
    public final int kind;
    public final long value;
    public final Object target;

    public BarrageEndAction(int kind, long value, Object target) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    public BarrageEndAction(long startTime, BarrageScroller owner) {
        this(0, startTime, owner);
    }

    @Override
    public void run() {
        if (this.kind == 4) {
            RefreshGate gate = (RefreshGate) this.target;
            Function0 callback;
            synchronized (gate) {
                gate.pending = false;
                callback = gate.callback;
            }
            if (callback == null) {
                return;
            }
            if (this.value > 0L) {
                ((Handler) gate.handler).postDelayed(callback::invoke, this.value);
            } else {
                callback.invoke();
            }
            return;
        }
        BarrageScroller owner = (BarrageScroller) this.target;
        // A reset or a newer banner changes the token, so an end left from an earlier banner
        // does nothing.
        if (this.value != owner.token || owner.stopped) {
            return;
        }
        owner.view.setVisibility(View.GONE);
        owner.view.setTranslationX(0.0f);
        owner.view.setAlpha(1.0f);
        owner.showNext();
    }
}
