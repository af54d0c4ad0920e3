package app.join;

import java.lang.ref.WeakReference;

/**
 * A request to bring back the room the user is already in (FloatingWindowManager.tryResumeRoom):
 * the room, its password and, once known, the room activity that takes it.
 */
public final class PendingJoin {
    public final String roomId;
    public final String password;
    public WeakReference activityRef;

    public PendingJoin(String roomId, String password, WeakReference activityRef) {
        this.roomId = roomId;
        this.password = password;
        this.activityRef = activityRef;
    }
}
