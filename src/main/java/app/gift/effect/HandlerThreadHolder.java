package app.gift.effect;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One worker thread of the EVA player and its handler (the render and decode threads); both stay
 * null until app.thread.ThreadHelper.createThread starts them.
 */
public final class HandlerThreadHolder {
    public HandlerThread thread;
    public Handler handler;
}
