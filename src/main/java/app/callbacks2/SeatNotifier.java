package app.callbacks2;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class SeatNotifier {
    public static final SeatNotifier INSTANCE = new SeatNotifier();
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final LinkedHashMap pendingMap = new LinkedHashMap<>();
    public static final LinkedHashSet pendingSet = new LinkedHashSet<>();
    /** The seat emoji plays by user, as the emoji manager and the image callback name the map. */
    public static final LinkedHashMap entries = pendingMap;
    public static final LinkedHashMap pending = pendingMap;

    // Posts a snapshot of the pending set to the main thread.
    public static void dispatchPending() {
        List snapshot;
        // pendingSet is read only while holding its monitor. The post happens after the lock is
        // released, so the main thread never waits on this lock to enqueue.
        synchronized (pendingSet) {
            snapshot = CollectionsKt.toList(pendingSet);
        }
        handler.post(new ActionBatchRunnable(snapshot, 3));
    }

    /** Tells the listeners that the plays changed: the same post as dispatchPending. */
    public static void notifyChanged() {
        dispatchPending();
    }
}
