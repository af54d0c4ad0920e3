package handlers;

import android.os.Handler;
import android.os.Looper;

/** The main-thread handlers that post a loaded result, or its fallback when there is none. */
public final class MainHandlers {
    public static final Handler resultHandler = new Handler(Looper.getMainLooper());
    public static final Handler fallbackHandler = new Handler(Looper.getMainLooper());

    private MainHandlers() {
    }
}
