package facemodel;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.face.callback.TimeOutTimer;

/**
 * Counts the face-collection time down once a second on its own thread. Each tick tells the
 * listener the seconds left; when none are left it tells the listener the time is out.
 */
public final class CountdownUpdater implements Handler.Callback {
    public boolean cancelled;
    public int totalSeconds;
    public TimeOutTimer listener;
    public HandlerThread thread;
    public Handler handler;

    /** One tick; a paused countdown is resumed by calling this directly. */
    @Override
    public boolean handleMessage(Message message) {
        if (cancelled) {
            return true;
        }
        listener.notifyTimeChanged(totalSeconds);
        if (totalSeconds <= 0) {
            listener.onTimeOut();
            stop();
            return true;
        }
        totalSeconds--;
        handler.sendEmptyMessageDelayed(0, 1000L);
        return true;
    }

    /** No further tick reaches the listener. */
    public void cancel() {
        cancelled = true;
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    /** Cancels the countdown and ends its thread. */
    public void stop() {
        cancel();
        if (thread != null) {
            thread.quitSafely();
        }
    }
}
