package app.callbacks2;

import android.os.Handler;
import android.os.Looper;

/**
 * The heartbeat panel's pop-up: the main-thread handler it posts on and whether it is on screen.
 * The room's idle check (RoomStateLambda kind 1) offers nothing while it shows.
 */
public final class HeartbeatState {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static volatile boolean showing;

    private HeartbeatState() {
    }
}
