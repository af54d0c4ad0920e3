/*
 * Each press reads SystemClock.elapsedRealtime() and compares it with the time in a LongRef passed
 * in from outside. Listeners built with the same LongRef share one window.
 */
package app.lantaren.ui;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.LongRef;

/**
 * A debounced click (app.ranges.AppUtils.setDebouncedClickListener): a click within
 * intervalMillis of the last one that went through is dropped.
 */
public final class ClickHandler implements View.OnClickListener {
    public final LongRef lastClickTime;
    public final long intervalMillis;
    public final Function1 onClick;

    public ClickHandler(LongRef lastClickTime, long intervalMillis, Function1 onClick) {
        this.lastClickTime = lastClickTime;
        this.intervalMillis = intervalMillis;
        this.onClick = onClick;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // A dropped press does not move the stored time. With intervalMillis 500 and a last
        // accepted press at 1000, a press at 1400 gives 400 and is dropped, while a press at 1500
        // passes.
        if (now - lastClickTime.element < intervalMillis) {
            return;
        }
        // The time is stored before onClick runs, so the window starts even if onClick throws.
        lastClickTime.element = now;
        onClick.invoke(view);
    }
}
