/*
 * Keeps the room-wide set of active red packets in static state and publishes their count to the
 * main thread. addPacket and removePacket apply live events, and each stamps the packet id with a
 * rising revision. syncPackets replaces the set from a server list, but keeps local state for ids
 * changed after the snapshot's revision, so a stale snapshot cannot undo newer events.
 * scheduleExpiry drops elapsed packets and launches one coroutine timed to the nearest remaining
 * deadline. reset leaves the room and bumps the generation, so snapshots taken before it are
 * ignored.
 */
package app.redpacket;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.imsdk.v2.V2TIMManager;
import com.brinobex.voice.core.network.ActiveRedPacketItem;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;
import app.norbetra.DispatchRunnable;
import app.misc.AppUtil;
import app.room.ImCustomMessageListener;
import app.util5.StringUtils;
import app.moment.DateFormatter;
import app.util3.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class RedPacketManager {
    /**
     * Incremented by each reset. syncPackets rejects any token whose generation differs.
     */
    public static long generation;
    public static final CoroutineScope scope;
    /**
     * Null means no room is active. addPacket, syncPackets and scheduleExpiry do nothing then, and
     * removePacket acts only for a matching room id.
     */
    public static volatile String currentRoomId;
    public static final Handler mainHandler;
    /**
     * Revision at which each packet id was last added, removed or expired locally. It is compared
     * with SnapshotToken.revision.
     */
    public static final HashMap<String, Long> packetRevisions;
    /**
     * Global counter behind packetRevisions. It only rises until reset sets it back to 0.
     */
    public static long revision;
    /**
     * Insertion-ordered, so server items come first after a sync, followed by the newer local
     * entries that were kept.
     */
    public static final LinkedHashMap<String, LocalRedPacket> packets;
    /**
     * Last count passed to updateCount, always zero or more.
     */
    public static int remainingCount;
    /**
     * Coroutine for the next expiry check. It is cancelled before each reschedule and on reset.
     */
    public static Job timerJob;

    public static final ImCustomMessageListener msgListener;
    public static boolean listenerRegistered;



    static {
        CompletableJob baseContext = JobKt.Job(null);
        CoroutineDispatcher dispatchers = Dispatchers.getDefault();
        // Work launched here runs on the Default dispatcher under a single parent Job.
        scope = CoroutineScopeKt.CoroutineScope(AppUtil.plusContext(baseContext, dispatchers));
        mainHandler = new Handler(Looper.getMainLooper());
        packetRevisions = new HashMap<>();
        packets = new LinkedHashMap<>();
        msgListener = new ImCustomMessageListener(5);
    }

    public static void addPacket(String str, String str2, String str3) {
        String packetId = StringUtils.trim(str).toString();
        if (packetId.length() == 0) return;  // 空字符串
        if (currentRoomId == null) return;    // 不在房间中
        // The revision is bumped even when the packet already exists, so a snapshot taken before
        // this event will not override it.
        bumpRevision(packetId);
        // An existing entry is kept as is, so a repeated event does not reset its deadline or
        // count.
        if (!packets.containsKey(packetId)) {

            LocalRedPacket localPacket = new LocalRedPacket(
                   packetId,
                   str2,
                   str3,
                   1,
                   SystemClock.elapsedRealtime() + DateFormatter.remainingMillis(str2, str3)
            );
            packets.put(packetId, localPacket);
        }
        // The count never drops here: it is the largest of the old count, the map size and 1.
        // Example: a count of 3 with 2 local packets stays 3.
        updateCount(Math.max(remainingCount, Math.max(packets.size(), 1)));
        scheduleExpiry();
    }

    public static void syncPackets(List<ActiveRedPacketItem> list, int i, String str, SnapshotToken snapshotToken) {
        String str2 = currentRoomId;
        // A list fetched for another room, or one that arrives after leaving the room, is dropped.
        if (str2 == null || !Intrinsics.areEqual(str2, str)) {
            return;
        }
        // A token from another room or from before the last reset marks the list as stale.
        if (snapshotToken != null && (!Intrinsics.areEqual(snapshotToken.roomId, currentRoomId) || snapshotToken.generation != generation)) {
            return;
        }
        Set<String> setKeySet = null;
        // Collects ids changed locally after the snapshot was taken. Without a token, the set is
        // empty and the server list is taken whole.
        if (snapshotToken != null) {
            HashMap<String, Long> map = packetRevisions;
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            for (Map.Entry<String, Long> entry : map.entrySet()) {
                if (entry.getValue().longValue() > snapshotToken.revision) {
                    linkedHashMap.put(entry.getKey(), entry.getValue());
                }
            }
            setKeySet = linkedHashMap.keySet();
        }
        Set<String> set = setKeySet;
        if (set == null) {
            set = EmptySet.INSTANCE;
        }
        // Local entries for those newer ids are saved before the map is cleared.
        LinkedHashMap<String, LocalRedPacket> linkedHashMap2 = packets;
        LinkedHashMap linkedHashMap3 = new LinkedHashMap();
        for (Map.Entry<String, LocalRedPacket> entry2 : linkedHashMap2.entrySet()) {
            if (set.contains(entry2.getKey())) {
                linkedHashMap3.put(entry2.getKey(), entry2.getValue());
            }
        }
        packets.clear();
        Iterable iterable = (Iterable) list;
        ArrayList arrayList = new ArrayList();
        // Server items for those ids are skipped. A packet removed or expired after the snapshot
        // is then absent from both sources and does not come back.
        for (Object obj : iterable) {
            if (!set.contains(((ActiveRedPacketItem) obj).getPacketId())) {
                arrayList.add(obj);
            }
        }
        for (ActiveRedPacketItem item : (ArrayList<ActiveRedPacketItem>) arrayList) {
            String packetId = StringUtils.trim(item.getPacketId()).toString();
            if (packetId.length() == 0) continue;   // 空字符串跳过
            LinkedHashMap<String, LocalRedPacket> map2 = packets;
            String expireAt = item.getExpireAt();
            String serverTime = item.getServerTime();
            int count = item.getRemainingCount();
            long deadline = SystemClock.elapsedRealtime();
            String expireAt2 = item.getExpireAt();
            String serverTime2 = item.getServerTime();
            // The deadline is anchored to the current elapsedRealtime plus the server's remaining
            // time, so later checks do not depend on the device clock.
            deadline += DateFormatter.remainingMillis(expireAt2,  serverTime2);
            LocalRedPacket localPacket = new LocalRedPacket(packetId, expireAt, serverTime,
                    count, deadline);
            map2.put(packetId, localPacket);
        }
        packets.putAll(linkedHashMap3);
        int cnt = 0;
        // With a token the count is exact. Without one, the server total wins if higher: i = 5
        // with 3 packets gives 5, and a negative i counts as 0.
        if (snapshotToken != null) {
            cnt = packets.size();
        } else {
            int max = Math.max(i, 0);
            cnt = Math.max(max, packets.size());
        }
        updateCount(cnt);
        scheduleExpiry();
    }

    public static void scheduleExpiry() {
        Job job = timerJob;
        // Only one expiry timer exists at a time, so the old one is cancelled before a new one is
        // planned.
        if (job != null) job.cancel(null);
        int before = packets.size();
        removeExpired();
        // The count is republished only when something actually expired.
        if (before != packets.size()) {
            updateCount(packets.size());
        }
        Collection<LocalRedPacket> values = packets.values();
        Iterable iterable = (Iterable) values;

        ArrayList<Long> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Object obj : iterable) {
            LocalRedPacket localPacket = (LocalRedPacket) obj;
            long deadline = localPacket.deadlineElapsed;
            long now = SystemClock.elapsedRealtime();
            long remaining = deadline - now;
            remaining = CommonUtils.coerceAtLeastLong(remaining, 0L);
            list.add(remaining);
        }

        ArrayList<Long> arrayList = new ArrayList<>();
        for (Long pem : list) {
            long value = pem.longValue();
            // Zero values are dropped, so a packet reaching its deadline during this loop does not
            // schedule a zero delay.
            if (value > 0L) {
                arrayList.add(pem);
            }
        }

        Long nearly = (Long) CollectionsKt.minOrNull(arrayList);
        // No packets left means no timer is started.
        if (nearly == null) {
            return;
        }
        long delay = nearly.longValue();
        String roomId = currentRoomId;
        if (roomId == null) {
            return;
        }
        // The room id is captured so the delayed check can see whether the room changed while it
        // waited.
        timerJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayedPacketCheck(delay, null, roomId));
   }

    /**
     * Example: with revision at 4, the id is stored with 5, and revision becomes 5.
     */
    public static void bumpRevision(String str) {
        long port = revision;
        port += 1L;
        revision = port;
        packetRevisions.put(str, port);
    }

    public static void removeExpired() {
        Collection<LocalRedPacket> values = packets.values();
        List arrayList = new ArrayList();
        // Expired entries are gathered first and removed afterwards, so the map is not changed
        // while its values are iterated.
        for (Object obj : values) {
            if (((LocalRedPacket) obj).deadlineElapsed <= SystemClock.elapsedRealtime()) {
                arrayList.add(obj);
            }
        }
        List<String> expiredIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        for (Object obj2 : arrayList) {
            expiredIds.add(((LocalRedPacket) obj2).packetId);
        }
        for (String str: expiredIds) {
            // Expiry counts as a local change, so a snapshot older than it cannot re-add the
            // packet.
            bumpRevision(str);
            packets.remove(str);
        }
    }

    public static void postCount(int i) {
        HashMap map = new HashMap();
        map.put("redPacketCount", Integer.valueOf(i));
        String str = currentRoomId;
        if (str != null) {
             map.put("roomId", str);
        }
        // The count is delivered through the main Looper whatever thread called this, with the
        // room id added only while one is set.
        mainHandler.post(new DispatchRunnable(21, map));
    }

    public static void removePacket(String str, String str2) {
        // The room check compares against str, and the packet id is str2.
        if (!Intrinsics.areEqual(currentRoomId, str)) {
            return;
        }
        // The revision is bumped even when the packet is unknown, so a snapshot still in flight
        // will not add it later.
        bumpRevision(str2);
        LinkedHashMap<String, LocalRedPacket> linkedHashMap = packets;
        // The count is republished only when an entry was actually removed.
        if (linkedHashMap.remove(str2) != null) {
            updateCount(linkedHashMap.size());
        }
        scheduleExpiry();
    }

    public static void updateCount(int i) {
        int cnt = i;
        // Negative input is clamped, so listeners never receive a count below 0.
        if (cnt < 0) {
            cnt = 0;
        }
        remainingCount = cnt;
        postCount(cnt);
    }

    public static void reset() {
        // Bumping first invalidates every outstanding SnapshotToken before the state is cleared.
        generation++;
        currentRoomId = null;
        Job job = timerJob;
        if (job != null) {
            job.cancel(null);
        }
        timerJob = null;
        packets.clear();
        packetRevisions.clear();
        revision = 0L;
        remainingCount = 0;
        // The message listener is removed only if it was registered, and the flag is cleared so a
        // second reset skips it.
        if (listenerRegistered) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
            listenerRegistered = false;
        }
        postCount(0);
    }
}
