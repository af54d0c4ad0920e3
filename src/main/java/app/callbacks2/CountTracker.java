/*
 * Keeps a running total per user ID in a shared map and tells listeners on the main thread
 * whenever totals change. Reads and writes of counts hold the map's own lock, and listeners are
 * called after the lock is released. notifyListeners takes a snapshot of the listener set and
 * either runs it directly on the main thread or posts it there through ActionBatchRunnable. reset
 * zeroes every known total without forgetting the users.
 */
package app.callbacks2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import app.util5.StringUtils2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * 按用户 ID 累计数量，数量变化时在主线程通知监听者。
 */
public abstract class CountTracker {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Guarded by synchronizing on the map itself; every access in this class does so.
     */
    public static final LinkedHashMap counts = new LinkedHashMap();
    public static Map<String, Long> preBidScores = MapsKt.emptyMap();
    public static final LinkedHashMap pending = new LinkedHashMap();
    public static volatile String currentKey;

    public static final LinkedHashSet listeners = new LinkedHashSet();

    /** The seated users' coins and genders, as the room sync names them. */
    public static final LinkedHashMap<String, Long> coinsByUser = counts;
    public static final LinkedHashMap<String, String> gendersByUser = new LinkedHashMap<>();

    public static void add(long delta, @NonNull String userId) {
        // A blank user ID or a zero delta changes nothing and sends no notification.
        if (!StringUtils2.isBlank(userId) && delta != 0) {
            LinkedHashMap map = counts;
            synchronized (map) {
                Long put = (Long) map.get(userId);
                // A missing entry counts as 0, so add(5, "u1") followed by add(-2, "u1") leaves 3.
                // Totals are not clamped and can go negative.
                map.put(userId, (put == null ? 0L : put) + delta);
            }
            notifyListeners();
        }
    }

    public static void notifyListeners() {
        List<Function0> copy = CollectionsKt.toList(listeners);
        // On the main thread listeners run synchronously before this returns; elsewhere they run
        // later, over the snapshot taken on the calling thread.
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            Iterator iterator = copy.iterator();
            while (iterator.hasNext()) {
                ((Function0) iterator.next()).invoke();
            }
        } else {
            mainHandler.post(new ActionBatchRunnable(copy, 4));
        }
    }

    public static long get(String key) {
        if (key == null || StringUtils2.isBlank(key)) {
            return 0;
        }
        Long get;
        synchronized (counts) {
            get = (Long) counts.get(key);
        }
        // A null or blank key and an unknown user both read as 0.
        return get != null ? get.longValue() : 0;
    }

    public static void reset() {
        preBidScores = MapsKt.emptyMap();
        LinkedHashMap map = counts;
        synchronized (map) {
            // The keys are copied before clear because the keySet view would be empty afterwards;
            // each user is then put back with 0, keeping insertion order.
            List keys = CollectionsKt.toList(map.keySet());
            map.clear();
            for (String str : (List<String>) keys) {
                map.put(str, 0L);
            }
        }
        notifyListeners();
    }

    public static void addDelta(long delta, String userId) {
        // Same argument order as add: the delta first, then the user ID.
        add(delta, userId);
    }

    public static void notifyChanged() {
        notifyListeners();
    }
}
