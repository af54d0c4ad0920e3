// Stand-in for the SUD game SDK's internals (a game engine and its server, not rebuilt here).
// LoadTimer: the game load's timeout: DispatchTask kind 10 ticks every intervalMillis on the
// timer's handler until remainingMillis runs out, then tells the load's proxy.
package app.service;

import android.os.Handler;
import android.os.Looper;

import app.load.GameLoadProxy;
import app.task.DispatchTask;

public final class LoadTimer {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final GameLoadProxy callback;
    public final long intervalMillis;
    public long remainingMillis;
    public boolean running;
    private final DispatchTask tick = new DispatchTask(10, this);

    public LoadTimer(GameLoadProxy callback, long timeoutMillis, long intervalMillis) {
        this.callback = callback;
        this.remainingMillis = timeoutMillis;
        this.intervalMillis = intervalMillis;
    }

    public synchronized void start() {
        running = true;
        scheduleNext();
    }

    public synchronized void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void scheduleNext() {
        handler.postDelayed(tick, intervalMillis);
    }
}
