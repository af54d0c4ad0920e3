/*
 * Collects seat-list emissions for one room and locks seats that have just been vacated. Each
 * emission becomes a map from seat index to whether a user sits there. The map is compared with
 * RoomSettingsManager.seatSnapshot and then stored as the new snapshot. Locking happens only for
 * the pending room, with auto-lock on, a room role, no seat selection in progress and no running
 * game in that room.
 */
package app.room;

import app.callbacks2.SeatState;
import app.game.room.RoomGameLifecycle;
import app.report.StatUtils;
import app.util.AnalyticsHolder;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.FlowCollector;

public final class SeatListCollector implements FlowCollector {
    public final String _roomId;

    public SeatListCollector(String str) {
        this._roomId = str;
    }

    @Override
    public final Object emit(Object seats, Continuation continuation) {
        List<SeatInfo> list = (List<SeatInfo>) seats;
        Iterable seatList = list;
        // Sizes the map to the list so it need not grow. For example, 3 seats give a capacity of
        // 5, which is raised to the floor of 16.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(seatList, 10));
        LinkedHashMap map = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (Object obj : seatList) {
            int index = ((SeatInfo) obj).getIndex();
            // A seat counts as occupied when its user id is not blank; for a duplicate index, the
            // last seat's value wins.
            map.put(Integer.valueOf(index), Boolean.valueOf(!StringsKt.isBlank(((SeatInfo) obj).getUserInfo().getUserID())));
        }
        if (RoomSettingsManager.pendingRoomId.equals(this._roomId)) {
            if (RoomSettingsManager.isAutoLockOnLeave()) {
                if (RoomManager.hasRoomRole()) {
                    if (!SeatState.selecting) {
                        String roomId = this._roomId;
                        RoomGameLifecycle activeRoomLifecycle = StatUtils.roomSession;
                        if (activeRoomLifecycle != null) {
                            // A lifecycle for another room is treated as if there were none.
                            if (!Intrinsics.areEqual(activeRoomLifecycle.roomId, roomId)) {
                                activeRoomLifecycle = null;
                            }
                            // While a game runs in this room, vacated seats are not locked. The
                            // snapshot is still updated, so those seats are not locked on a later
                            // emission either.
                            if (activeRoomLifecycle != null && !activeRoomLifecycle.released && activeRoomLifecycle.game != null) {
                                RoomSettingsManager.seatSnapshot = map;
                                return Unit.INSTANCE;
                            }
                        }
                        // Seats 1..8 that were occupied in the last snapshot and are now empty and unlocked
                        ArrayList arrayList = new ArrayList();
                        for (Object obj2 : list) {
                            SeatInfo seatInfo = (SeatInfo) obj2;
                            int index2 = seatInfo.getIndex();
                            // Only seats 1 to 8 are candidates; seat 0 and indexes of 9 or more
                            // are never locked here.
                            if (1 <= index2 && index2 < 9) {
                                Object previous = RoomSettingsManager.seatSnapshot;
                                // For example, seat 3 that was occupied in the previous snapshot,
                                // is empty now and is unlocked gets added. If it was already empty
                                // before, or is locked, it is skipped. On the first emission the
                                // snapshot is empty, so nothing is locked.
                                if (Intrinsics.areEqual(((Map) previous).get(Integer.valueOf(seatInfo.getIndex())), Boolean.TRUE)
                                        && Intrinsics.areEqual(map.get(Integer.valueOf(seatInfo.getIndex())), Boolean.FALSE)
                                        && !seatInfo.isLocked()) {
                                    arrayList.add(obj2);
                                }
                            }
                        }
                        String lockRoomId = this._roomId;
                        for (SeatInfo seatInfo2 : (ArrayList<SeatInfo>) arrayList) {
                            // Each lock request is given LOCK_SEAT_COMPLETION, which only
                            // null-checks its holder.
                            SelsaRaStore.Companion.create(lockRoomId).lockSeat(seatInfo2.getIndex(), AnalyticsHolder.createLockCallback(CompletionHandlerLambda.LOCK_SEAT_COMPLETION));
                        }
                    }
                }
            }
        }
        // Reached on every path except the running-game case above, which stores the same map
        // itself before returning.
        RoomSettingsManager.seatSnapshot = map;
        return Unit.INSTANCE;
    }
}
