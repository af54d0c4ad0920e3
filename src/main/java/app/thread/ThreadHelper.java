package app.thread;

import android.os.Handler;
import android.os.HandlerThread;

import app.gift.effect.HandlerThreadHolder;

/**
 * Starts the EVA player's worker threads.
 */
public final class ThreadHelper {
    private ThreadHelper() {
    }

    /**
     * Starts the holder's thread under the name unless it already runs, and gives it a handler.
     * Answers false when the thread could not be started.
     */
    public static boolean createThread(HandlerThreadHolder holder, String name) {
        try {
            if (holder.thread == null || !holder.thread.isAlive()) {
                HandlerThread thread = new HandlerThread(name);
                thread.start();
                holder.thread = thread;
                holder.handler = new Handler(thread.getLooper());
            }
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
