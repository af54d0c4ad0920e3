package tech.sud.gip.asr.base;

import android.os.Handler;
import android.os.Looper;

import app.tasks.TaskRunner;

/**
 * The speech recognition client's keep-alive: every 10 s (TaskRunner kind 20) it sends a ping on
 * the session; there is no recognition service here, so a ping is only counted.
 */
public final class AsrKeepAlive {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TaskRunner pingTask = new TaskRunner(20, this);
    public int pings;

    /** Sends one ping. */
    public void sendPing() {
        pings++;
    }

    public void start() {
        handler.postDelayed(pingTask, 10000L);
    }

    public void stop() {
        handler.removeCallbacks(pingTask);
    }
}
