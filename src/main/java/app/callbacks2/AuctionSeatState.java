/*
 * Keeps room-wide auction and ranked-seat state in static fields and calls every Function0 in
 * listeners when that state changes. setMode derives the auction flags from a mode string. update
 * replaces the key, sequence, seat map and ranked seats together, after running the keys through
 * normalizeKey. Both methods notify on the calling thread, over a snapshot of the listener set.
 * Only auction and auctionActive are volatile; the other fields are plain statics with no locking.
 */
package app.callbacks2;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import androidx.annotation.Nullable;

import app.room.RoomTaskLambda;
import kotlin.collections.MapsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.EmptySet;
import kotlin.collections.CollectionsKt;
import app.util5.StringUtils2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

/**
 * 拍卖模式与排名席位的状态，状态变化时通知监听者。
 */
public final class AuctionSeatState {
    /**
     * Callbacks run by setMode and update; both iterate a copy, so a listener may add or remove
     * itself while being notified without a ConcurrentModificationException.
     */
    public static final LinkedHashSet listeners = new LinkedHashSet();
    public static long seq;
    public static boolean ranked;
    public static String key;
    /**
     * Keys are stored already normalized, so comparisons in update match entries regardless of
     * hyphens or letter case.
     */
    public static Map seatMap = MapsKt.emptyMap();
    public static Set rankedSeats = EmptySet.INSTANCE;
    public static RoomTaskLambda session;
    public static volatile boolean auction;
    public static volatile boolean auctionActive;

    public static void setMode(@Nullable String mode, boolean active) {
        // The old flag is captured so that listeners fire only when the auction flag flips; a call
        // that changes only active updates auctionActive silently.
        boolean previousAuction = auction;
        auction = Intrinsics.areEqual(mode, "auction");
        // auctionActive can be true only in auction mode: setMode("other", true) leaves it false.
        auctionActive = active && auction;
        if (previousAuction != auction) {
            Iterator iterator = CollectionsKt.toList(listeners).iterator();
            while (iterator.hasNext()) {
                ((Function0) iterator.next()).invoke();
            }
        }
    }

    /** Whether the room is in auction mode (the last setMode named "auction"). */
    public static boolean isAuction() {
        return auction;
    }

    public static boolean isRankedSeat(int index) {
        // True only in auction mode and only for indices 2, 3 and 4; index 1 or 5 gives false.
        return auction && 2 <= index && index < 5;
    }

    public static String normalizeKey(String raw) {
        // Removes every hyphen and lowercases with Locale.ROOT, so "AB-12-cd" becomes "ab12cd" on
        // any device locale (no Turkish dotless-i mapping).
        String value = StringUtils2.replace(raw, "-", "").toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(value, "toLowerCase(...)");
        return value;
    }

    // 可以重复调用；输入相同时不做任何事。
    public static void update(String key2, long seq2, Map seatMap2, boolean ranked2, Set rankedSeats2) {
        Intrinsics.checkNotNullParameter(rankedSeats2, "rankedSeats");
        // A null key stays null and is not normalized.
        String key3 = key2 != null ? normalizeKey(key2) : null;
        Map linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(seatMap2.size()));
        for (Map.Entry entry : (Set<Map.Entry>) seatMap2.entrySet()) {
            // If two raw keys normalize to the same value, such as "a-b" and "AB", the later entry
            // in iteration order overwrites the earlier one.
            linkedHashMap.put(normalizeKey((String) entry.getKey()), entry.getValue());
        }
        // Maps and sets are compared by content, so a new but equal map counts as unchanged and no
        // listener is called.
        if (ranked == ranked2 && Intrinsics.areEqual(key, key3) && seq == seq2 && Intrinsics.areEqual(seatMap, linkedHashMap) && Intrinsics.areEqual(rankedSeats, rankedSeats2)) {
            return;
        }
        // All fields are assigned before the first listener runs, so listeners read the complete
        // new state.
        rankedSeats = rankedSeats2;
        ranked = ranked2;
        key = key3;
        seq = seq2;
        seatMap = linkedHashMap;
        Iterator iterator = CollectionsKt.toList(listeners).iterator();
        while (iterator.hasNext()) {
            ((Function0) iterator.next()).invoke();
        }
    }

}
