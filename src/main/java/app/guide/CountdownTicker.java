/*
 * Counts down to a deadline and reports to whichever receiver its constructor was given, cast back
 * from the shared target field according to mode. The holder constructor ticks every 500 ms, but
 * those ticks do nothing. The listener constructor ticks once per second and reports an explicit
 * zero when the countdown finishes.
 */
package app.guide;

import app.callbacks.DynamicHolder;
import app.countdown.CountdownListener;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

// Mode 0 only reports the finish to its holder; mode 1 reports the whole seconds left.
public final class CountdownTicker extends CountDownTimer {
    public final int mode;
    public final Object target;

    public CountdownTicker(DynamicHolder holder, long millisInFuture) {
        super(millisInFuture, 500L);
        this.mode = 0;
        this.target = holder;
    }

    public CountdownTicker(long millisInFuture, CountdownListener listener) {
        super(millisInFuture, 1000L);
        this.mode = 1;
        this.target = listener;
    }

    private final void updateRemaining(long millis) {
    }

    @Override
    public final void onFinish() {
        switch (this.mode) {
            case 0:
                ((DynamicHolder) this.target).onCountdownFinish();
                return;
            default:
                final long seconds = 0L;
                ((CountdownListener) this.target).onSecondsLeft(seconds);
                return;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (this.mode) {
            case 0:
                break;
            default:
                // TimeUnit truncates rather than rounds, so 2999 ms left is reported as 2 seconds.
                long secondsLeft = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                ((CountdownListener) this.target).onSecondsLeft(secondsLeft);
                return;
        }
    }
}
