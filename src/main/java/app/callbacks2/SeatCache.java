package app.callbacks2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.beauty.DeferredTask;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.text.StringsKt;

public abstract class SeatCache {
    public static volatile Context context;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final LinkedHashMap userValues = new LinkedHashMap<>();
    public static final LinkedHashMap extraValues = new LinkedHashMap<>();
    public static final LinkedHashSet userExtras = new LinkedHashSet<>();
    public static final ArrayDeque queue = new ArrayDeque<>();
    public static final ArrayDeque pendingQueue = new ArrayDeque<>();
    public static final ArrayDeque retryQueue = new ArrayDeque<>();
    /** The seat avatar frame urls by user, under the names the seat dress code reads. */
    public static final LinkedHashMap<String, String> frameUrls = userValues;
    public static final LinkedHashMap<String, String> userTexts = userValues;
    /** The vehicle SVGA urls waiting to play; locked on its own monitor. */
    public static final ArrayDeque<String> svgaQueue = queue;
    /** The vehicle MP4 effects waiting to play. */
    public static final ArrayDeque<Object> effectQueue = retryQueue;
    /** The change listeners that notifyChanged runs. */
    public static final LinkedHashSet<Object> pendingIds = userExtras;
    /** Downloaded seat effect files by request key (TaggedTask.notifyResult); clearAll keeps them. */
    public static final LinkedHashMap<String, String> CACHE = extraValues;
    /** executor and mainHandler under the names the effect download result (TaggedTask) uses. */
    public static final ExecutorService EXECUTOR = executor;
    public static final Handler HANDLER = mainHandler;

    /**
     * Clears the user values and all three queues, then sends a single change notification.
     * extraValues and userExtras are kept. Of the cleared collections, only queue is locked on its
     * own monitor.
     */
    public static void clearAll() {
        userValues.clear();
        pendingQueue.clear();
        retryQueue.clear();
        synchronized (queue) {
            queue.clear();
        }
        notifyChanged();
    }

    // Notifies listeners on the main thread.
    public static void notifyChanged() {
        mainHandler.post(new DeferredTask(5));
    }

    public static void putUserValue(String userId, String value) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        if (StringsKt.isBlank(userId)) {
            return;
        }
        LinkedHashMap linkedHashMap = userValues;
        // A repeated put of the same value sends no notification. The containsKey check keeps a
        // stored null apart from a missing key.
        if (linkedHashMap.containsKey(userId) && Intrinsics.areEqual(linkedHashMap.get(userId), value)) {
            return;
        }
        linkedHashMap.put(userId, value);
        notifyChanged();
    }

    /** Sets one user's frame url (null clears it), notifying only on a change. */
    public static void setUserText(String userId, String value) {
        putUserValue(userId, value);
    }
}
