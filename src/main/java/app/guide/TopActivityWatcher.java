package app.guide;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

import app.monitor.TopActivityResult;
import kotlin.jvm.functions.Function1;

/**
 * Polls which activity is on top (DispatchTask kind 6 does one check) until another app's page
 * shows, a trusted package shows, or maxAttempts checks have run; then hands the result to the
 * listener once. Stopping it drops the pending check.
 */
public final class TopActivityWatcher {
    public final Context context;
    public final Set<String> trustedPackages;
    public final int maxAttempts;
    public final long intervalMillis;
    public final Function1 listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int attempts;
    public boolean finished;
    public long startTime;

    public TopActivityWatcher(Context context, Set<String> trustedPackages, int maxAttempts, long intervalMillis, Function1 listener) {
        this.context = context;
        this.trustedPackages = trustedPackages;
        this.maxAttempts = maxAttempts;
        this.intervalMillis = intervalMillis;
        this.listener = listener;
    }

    /** Ends the watch: the result counts the checks so far and the time since the start. */
    public static TopActivityResult buildResult(TopActivityWatcher watcher, boolean matched, ComponentName topActivity) {
        watcher.stop();
        return new TopActivityResult(matched, topActivity, watcher.attempts, System.currentTimeMillis() - watcher.startTime);
    }

    public void stop() {
        finished = true;
        handler.removeCallbacksAndMessages(null);
    }

    public void cancel() {
        stop();
    }

    public void release() {
        stop();
    }
}
