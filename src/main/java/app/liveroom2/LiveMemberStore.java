/*
 * Caches the member list of the current live room and pushes copies of it to registered listeners.
 * Readers get a copy taken under the instance lock by snapshotMembers, and each listener is called
 * with that list plus a changed flag, both on registration and on every notifyListeners. clearRoom
 * empties the cache only for the room that is current. addMemberIfNew and toMember turn room user
 * records into members, skipping users without an id and repeats.
 */
package app.liveroom2;

import app.tornerix.RoomCoverResolver;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * 直播间成员缓存。
 */
public final class LiveMemberStore {
    public static final LiveMemberStore instance = new LiveMemberStore();

    /**
     * snapshotMembers and clearRoom touch this list only while holding the lock of instance.
     */
    public static final LinkedList<LantaRenOnlineMember> members = new LinkedList<>();
    public static final CopyOnWriteArrayList<Function2> listeners =
            new CopyOnWriteArrayList<>();

    public static volatile String currentRoom = null;

    /** 房间号与该房间待执行的回调。 */
    public static Pair pendingRoomAction;

    // 仅当回调登记的房间仍是当前房间时才执行
    public static void runPendingRoomAction(String room) {
        Pair action = pendingRoomAction;
        if (action == null) {
            return;
        }
        // Both checks must pass. With currentRoom "A" and a pending pair ("A", cb), a call with
        // "A" runs cb, while a call with "B" does nothing. The pair is left in place, so a later
        // call with "A" runs it again.
        if (!Intrinsics.areEqual(currentRoom, room) || !Intrinsics.areEqual(action.getFirst(), room)) {
            return;
        }
        Function0 callback = (Function0) action.getSecond();
        if (callback != null) {
            callback.invoke();
        }
    }

    public final void addListener(Function2 listener) {
        listeners.add(listener);
        // The new listener gets the current list at once, with changed set to false.
        listener.invoke(snapshotMembers(), false);
    }

    public final void clearRoom(String liveId) {
        if (!Intrinsics.areEqual(currentRoom, liveId)) {
            return;
        }
        synchronized (this) {
            currentRoom = null;
            members.clear();
        }
        notifyListeners(false);
    }

    public final void notifyListeners(boolean changed) {
        final List<LantaRenOnlineMember> snap = snapshotMembers();
        for (Function2 listener : listeners) {
            listener.invoke(snap, changed);
        }
    }

    public final List<LantaRenOnlineMember> snapshotMembers() {
        synchronized (this) {
            return CollectionsKt.toList(members);
        }
    }

    public static final void addMemberIfNew(
            LinkedHashSet<String> seen,
            LinkedList<LantaRenOnlineMember> out,
            LiveUserInfo u) {
        if (u == null) {
            return;
        }
        String uid = u.getUserID();
        if (uid == null) {
            return;
        }
        uid = StringsKt.isBlank(uid) ? null : uid;
        // seen.add returns false for an id already taken, so for ids "a", "b", "a" only the first
        // "a" is kept. Blank ids count as missing.
        if (uid == null || !seen.add(uid)) {
            return;
        }
        out.add(toMember(u));
    }

    public static LantaRenOnlineMember toMember(LiveUserInfo u) {
        String name = RoomCoverResolver.resolveDisplayName(u.getUserID(), u.getUserName());
        String avatar = u.getAvatarURL();
        return new LantaRenOnlineMember(
                u.getUserID(),
                name,
                avatar != null ? avatar : ""
        );
    }
}
