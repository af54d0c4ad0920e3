/*
 * Mirrors room engine events for the store's live room into the shared LiveAudienceStoreImpl state
 * and its listeners. Entry and exit events add or remove users in audienceList by userId and raise
 * owner, admin or audience notifications by role. The owner is never added to that list, while
 * managers are kept in it alongside regular audience. The user count event writes audienceCount,
 * the message-ban event edits bannedList, and role changes edit adminList. Every handler but
 * onUserInfoChanged ignores events whose roomID differs from store.liveId; the bannedList and
 * adminList updates use compareAndSet loops on the state flow.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver;

import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class AudienceRoomObserver extends TUIRoomObserver {
    public final LiveAudienceStoreImpl store;

    @Override
    public void onRemoteUserEnterRoom(String roomID, TUIRoomDefine.UserInfo userInfo) {
        Intrinsics.checkNotNullParameter(roomID, "roomID");
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");
        // Events for other rooms are dropped before any logging or state change.
        if (!roomID.equals(store.liveId)) {
            return;
        }
        LiveUserInfo liveUserInfo = LiveUserInfoMapper.toLiveUserInfo(userInfo);
        RtcLogger rtcLogger = store.logger;
        StringBuilder sb = new StringBuilder();
        sb.append("Listener: onRemoteUserEnterRoom called, userRole=");
        sb.append(userInfo.userRole);
        rtcLogger.log(0, sb.toString());
        // The owner only triggers a notification; it is not added to the audience list.
        if (userInfo.userRole == TUIRoomDefine.Role.ROOM_OWNER) {
            store.listenerManager.notify(new OwnerJoinedCall(liveUserInfo));
            return;
        }
        if (userInfo.userRole != TUIRoomDefine.Role.MANAGER) {
            MutableStateFlow stateFlow = store.audienceList;
            List listOf = (List) ((MutableStateFlow) stateFlow).getValue();
            // A List is always a Collection, so this reduces to a non-empty check; an empty list
            // skips the scan and the user is appended.
            boolean z = !(listOf instanceof Collection) || !listOf.isEmpty();
            boolean z2 = false;
            if (z) {
                Iterator it = listOf.iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (Intrinsics.areEqual(((LiveUserInfo) it.next()).getUserID(), userInfo.userId)) {
                            z2 = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            // A repeated entry event for a listed userId leaves the list unchanged but still
            // notifies listeners.
            if (!z2) {
                MutableStateFlow mutableStateFlow = (MutableStateFlow) stateFlow;
                ArrayList arrayList = (ArrayList) CollectionsKt.toMutableList(listOf);
                arrayList.add(liveUserInfo);
                mutableStateFlow.setValue(arrayList);
            }
            store.listenerManager.notify(new AudienceJoinedEvent(liveUserInfo));
            return;
        }
        // Managers reach here: they are added to the audience list the same way as regular
        // audience, but listeners get the admin join notification instead.
        MutableStateFlow stateFlow2 = store.audienceList;
        List listOf2 = (List) ((MutableStateFlow) stateFlow2).getValue();
        boolean z3 = !(listOf2 instanceof Collection) || !listOf2.isEmpty();
        boolean z4 = false;
        if (z3) {
            Iterator it2 = listOf2.iterator();
            while (true) {
                if (it2.hasNext()) {
                    if (Intrinsics.areEqual(((LiveUserInfo) it2.next()).getUserID(), userInfo.userId)) {
                        z4 = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (!z4) {
            MutableStateFlow mutableStateFlow2 = (MutableStateFlow) stateFlow2;
            ArrayList arrayList2 = (ArrayList) CollectionsKt.toMutableList(listOf2);
            arrayList2.add(liveUserInfo);
            mutableStateFlow2.setValue(arrayList2);
        }
        store.listenerManager.notify(new AdminJoinedCall(liveUserInfo));
    }

    @Override
    public void onRemoteUserLeaveRoom(String roomID, TUIRoomDefine.UserInfo userInfo) {
        Intrinsics.checkNotNullParameter(roomID, "roomID");
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");
        if (!roomID.equals(store.liveId)) {
            return;
        }
        LiveUserInfo liveUserInfo = LiveUserInfoMapper.toLiveUserInfo(userInfo);
        RtcLogger rtcLogger = store.logger;
        StringBuilder sb = new StringBuilder();
        sb.append("Listener: onRemoteUserLeaveRoom called, userRole=");
        sb.append(userInfo.userRole);
        rtcLogger.log(0, sb.toString());
        // A leaving owner only notifies, matching the entry path where the owner is never stored.
        if (userInfo.userRole == TUIRoomDefine.Role.ROOM_OWNER) {
            store.listenerManager.notify(new OwnerLeftCall(liveUserInfo));
        } else if (userInfo.userRole == TUIRoomDefine.Role.MANAGER) {
            MutableStateFlow stateFlow = store.audienceList;
            MutableStateFlow mutableStateFlow = (MutableStateFlow) stateFlow;
            ArrayList arrayList = (ArrayList) CollectionsKt.toMutableList((Collection) mutableStateFlow.getValue());
            // Removal is decided by the LeftAdminMatch predicate built from the leaving user; the
            // filtered copy then replaces the flow value.
            CollectionsKt.removeAll(arrayList, new LeftAdminMatch(userInfo));
            mutableStateFlow.setValue(arrayList);
            store.listenerManager.notify(new AdminLeftCall(liveUserInfo));
        } else {
            MutableStateFlow stateFlow2 = store.audienceList;
            MutableStateFlow mutableStateFlow2 = (MutableStateFlow) stateFlow2;
            ArrayList arrayList2 = (ArrayList) CollectionsKt.toMutableList((Collection) mutableStateFlow2.getValue());
            // Same removal pattern as for managers, with LeftAudienceMatch as the predicate.
            CollectionsKt.removeAll(arrayList2, new LeftAudienceMatch(userInfo));
            mutableStateFlow2.setValue(arrayList2);
            store.listenerManager.notify(new AudienceLeftNotifier(liveUserInfo));
        }
    }

    @Override
    public void onRoomUserCountChanged(String roomID, int userCount) {
        Intrinsics.checkNotNullParameter(roomID, "roomID");
        if (!roomID.equals(store.liveId)) {
            return;
        }
        // Example: a count of 5 stores 4, and a count of 0 stores 0 rather than -1.
        MutableStateFlow stateFlow = store.audienceCount;
        // The room owner is not counted as audience
        Integer value = userCount == 0 ? 0 : Integer.valueOf(userCount - 1);
        ((MutableStateFlow) stateFlow).setValue(value);
    }

    @Override
    public void onSendMessageForUserDisableChanged(String roomID, String userID, boolean isDisable) {
        Intrinsics.checkNotNullParameter(roomID, "roomID");
        Intrinsics.checkNotNullParameter(userID, "userID");
        if (!roomID.equals(store.liveId)) {
            return;
        }
        RtcLogger rtcLogger = store.logger;
        String str = new StringBuilder("Listener: onAudienceMessageDisabled roomId:").append(roomID)
                .append(", userID:").append(userID).append(", isDisable:").append(isDisable).toString();
        rtcLogger.log(0, str);
        // Lifting the ban rebuilds bannedList without any entry for userID and retries
        // compareAndSet until no concurrent write intervened; a user who is not listed leaves the
        // contents unchanged.
        if (!isDisable) {
            MutableStateFlow stateFlow = store.bannedList;
            MutableStateFlow mutableStateFlow = (MutableStateFlow) stateFlow;
            Object value;
            Collection collection;
            do {
                value = mutableStateFlow.getValue();
                Iterable iterable = (List) value;
                collection = new ArrayList();
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (!Intrinsics.areEqual(((LiveUserInfo) next).getUserID(), userID)) {
                        collection.add(next);
                    }
                }
            } while (!mutableStateFlow.compareAndSet(value, CollectionsKt.toMutableList((Collection) collection)));
        } else {
            // Banning scans for userID first; an existing entry leaves the list untouched, so a
            // repeated ban event does not create duplicates.
            MutableStateFlow stateFlow2 = store.bannedList;
            Iterator it2 = ((Iterable) ((MutableStateFlow) stateFlow2).getValue()).iterator();
            while (true) {
                Object next2 = null;
                if (it2.hasNext()) {
                    next2 = it2.next();
                    if (!Intrinsics.areEqual(((LiveUserInfo) next2).getUserID(), userID)) {
                        continue;
                    }
                }
                if (next2 == null) {
                    ArrayList arrayList = (ArrayList) CollectionsKt.toMutableList((Collection) ((MutableStateFlow) stateFlow2).getValue());
                    // Only the id is known from the event, so the stored entry has empty strings
                    // and 0 for its other fields.
                    arrayList.add(new LiveUserInfo(userID, "", "", 0));
                    MutableStateFlow mutableStateFlow2 = (MutableStateFlow) stateFlow2;
                    Object value;
                    // The new list was built from an earlier read, so this loop stores it whatever
                    // value the flow holds at the moment of the swap.
                    do {
                        value = mutableStateFlow2.getValue();
                    } while (!mutableStateFlow2.compareAndSet(value, arrayList));
                }
                break;
            }
        }
        // Listeners are told in both directions, including when the list was already in the
        // reported state.
        store.listenerManager.notify(new MessageDisabledCall(userID, isDisable));
    }

    @Override
    public void onUserInfoChanged(TUIRoomDefine.UserInfo userInfo, List modifyFlag) {
        if (userInfo == null) {
            return;
        }
        // Only the role in the reported info decides the outcome: MANAGER adds the user to
        // adminList, and any other role removes the user.
        if (userInfo.userRole == TUIRoomDefine.Role.MANAGER) {
            LiveUserInfo liveUserInfo = LiveUserInfoMapper.toLiveUserInfo(userInfo);
            store.logger.log(0, "Listener: onUserInfoChanged, user " + userInfo.userId + " role changed to MANAGER");
            MutableStateFlow stateFlow = store.adminList;
            MutableStateFlow mutableStateFlow = (MutableStateFlow) stateFlow;
            Object value;
            List listOf;
            do {
                value = mutableStateFlow.getValue();
                listOf = (List) value;
                boolean z = !(listOf instanceof Collection) || !listOf.isEmpty();
                boolean z2 = false;
                if (z) {
                    Iterator it = listOf.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            if (Intrinsics.areEqual(((LiveUserInfo) it.next()).getUserID(), userInfo.userId)) {
                                z2 = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                // Adds only when the userId is missing, so repeated manager updates keep a single
                // entry; the check is redone on each compareAndSet retry.
                if (!z2) {
                    listOf = CollectionsKt.plus(listOf, liveUserInfo);
                }
            } while (!mutableStateFlow.compareAndSet(value, listOf));
            return;
        }
        // A user who was never an admin is filtered from the list, which leaves its contents
        // unchanged.
        store.logger.log(0, "Listener: onUserInfoChanged, user " + userInfo.userId + " role is not MANAGER, removing from adminList");
        MutableStateFlow stateFlow2 = store.adminList;
        MutableStateFlow mutableStateFlow2 = (MutableStateFlow) stateFlow2;
        Object value2;
        Collection collection;
        do {
            value2 = mutableStateFlow2.getValue();
            Iterable iterable = (List) value2;
            collection = new ArrayList();
            Iterator it2 = iterable.iterator();
            while (it2.hasNext()) {
                Object next = it2.next();
                if (!Intrinsics.areEqual(((LiveUserInfo) next).getUserID(), userInfo.userId)) {
                    collection.add(next);
                }
            }
        } while (!mutableStateFlow2.compareAndSet(value2, collection));
    }

    public AudienceRoomObserver(LiveAudienceStoreImpl liveAudienceStoreImpl) {
        this.store = liveAudienceStoreImpl;
    }

}
