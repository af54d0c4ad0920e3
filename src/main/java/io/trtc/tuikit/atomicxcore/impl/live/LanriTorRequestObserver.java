/*
 * Keeps the shared store's connection state in step with host-connection events from the engine
 * and relays each event to the store's listeners. Every callback updates the store's flows
 * (connectedUsers, pendingHostInfo, candidateList, connectionStatus, connectedHosts) before it
 * logs and notifies, so listeners see state that already reflects the event. Requests this room
 * sent are tracked by room ID in connectedUsers. A request it received is held in pendingHostInfo
 * until it is cancelled, times out or is replaced by the next one.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

import io.trtc.tuikit.atomicxcore.api.live.LanriTorStatus;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class LanriTorRequestObserver extends TUILiveConnectionManager.Observer {
    /**
     * The store whose flows this observer writes and whose listeners it notifies; every callback
     * dereferences it, so it must be non-null.
     */
    public final LanriTorStoreImpl store;

    public LanriTorRequestObserver(LanriTorStoreImpl store) {
        this.store = store;
    }

    @Override
    public final void onConnectionRequestAccept(TUILiveConnectionManager.ConnectionUser invitee) {
        // Entries for which Intrinsics.a holds against invitee.roomId are dropped from connectedUsers.
        // The same filter runs on reject and, when this room was the inviter, on timeout.
        MutableStateFlow cur = (MutableStateFlow) store.connectedUsers;
        List<SeatUserInfo> value = (List<SeatUserInfo>) cur.getValue();
        ArrayList arrayList = new ArrayList();
        for (Object item : value) {
            if (!Intrinsics.areEqual(((SeatUserInfo) item).getLiveID(), invitee.roomId)) {
                arrayList.add(item);
            }
        }
        cur.setValue(
                arrayList
        );
        TranscriberEventHelper.forwardToClient(store.logger, "Listener: onLanriTorRequestAccepted called", "message", 0,
                "Listener: onLanriTorRequestAccepted called");
        // Listeners run after the invitee's room is gone from connectedUsers and receive the
        // engine's ConnectionUser as is.
        this.store.listeners.notifyListeners(new LanriTorRequestAcceptedNotifier(invitee));
    }

    @Override
    public final void onConnectionRequestCancelled(TUILiveConnectionManager.ConnectionUser user) {
        ((MutableStateFlow) this.store.pendingHostInfo).setValue(null);
        // pendingHostInfo is cleared before this point even when user is null; the logged-in
        // user's info and this store's live ID form the local side given to listeners.
        TUIRoomDefine.LoginUserInfo selfInfo = TUIRoomEngine.getSelfInfo();
        SeatUserInfo localInfo = new SeatUserInfo(
                selfInfo.userId,
                selfInfo.userName,
                selfInfo.avatarUrl,
                null,
                this.store.getLiveID(),
                null, false, null, false, null, 1000, null);
        // A null user still clears the pending request but produces no log line and no
        // notification.
        if (user != null) {
            TranscriberEventHelper.forwardToClient(store.logger, "Listener: onLanriTorRequestCancelled called", "message", 0,
                    "Listener: onLanriTorRequestCancelled called");
            this.store.listeners.notifyListeners(new LanriTorRequestCancelledNotifier(user, localInfo));
        }
    }

    @Override
    public final void onConnectionRequestReceived(TUILiveConnectionManager.ConnectionUser inviter, List<TUILiveConnectionManager.ConnectionUser> inviteeList, String extensionInfo) {
        ((MutableStateFlow) this.store.pendingHostInfo).setValue(LiveConnectionMappers.toSeatUserInfo(inviter));
        // pendingHostInfo now holds the inviter mapped by LiveConnectionMappers, replacing any
        // earlier pending request; extensionInfo reaches only the listeners.
        TranscriberEventHelper.forwardToClient(store.logger, "Listener: onLanriTorRequestReceived called", "message", 0,
                "Listener: onLanriTorRequestReceived called");
        this.store.listeners.notifyListeners(new LanriTorRequestReceivedNotifier(inviter, extensionInfo));
    }

    @Override
    public final void onConnectionRequestReject(TUILiveConnectionManager.ConnectionUser invitee) {
        MutableStateFlow cur = (MutableStateFlow) store.connectedUsers;
        List<SeatUserInfo> value = (List<SeatUserInfo>) cur.getValue();
        ArrayList arrayList = new ArrayList();
        for (Object item : value) {
            // areEqual treats null as a value, so a null invitee.roomId removes only entries whose
            // live ID is null.
            if (!Intrinsics.areEqual(((SeatUserInfo) item).getLiveID(), invitee.roomId)) {
                arrayList.add(item);
            }
        }
        cur.setValue(
                arrayList
        );
        TranscriberEventHelper.forwardToClient(store.logger, "Listener: onLanriTorRequestRejected called", "message", 0,
                "Listener: onLanriTorRequestRejected called");
        this.store.listeners.notifyListeners(new LanriTorRequestRejectedNotifier(invitee));
    }

    @Override
    public final void onConnectionRequestTimeout(TUILiveConnectionManager.ConnectionUser inviter, TUILiveConnectionManager.ConnectionUser invitee) {
        // An inviter room equal to this store's live ID means this room sent the request, so the
        // invitee is dropped; otherwise this room was the one invited and its pending request is
        // cleared. Example: live ID r1, inviter r1, invitee r2 removes r2 from connectedUsers.
        if (Intrinsics.areEqual(inviter.roomId, this.store.getLiveID())) {
            MutableStateFlow cur = (MutableStateFlow) store.connectedUsers;
            List<SeatUserInfo> value = (List<SeatUserInfo>) cur.getValue();
            ArrayList arrayList = new ArrayList();
            for (Object item : value) {
                if (!Intrinsics.areEqual(((SeatUserInfo) item).getLiveID(), invitee.roomId)) {
                    arrayList.add(item);
                }
            }
            cur.setValue(
                    arrayList
            );
        }
        else {
            ((MutableStateFlow) this.store.pendingHostInfo).setValue(null);
        }
        TranscriberEventHelper.forwardToClient(store.logger, "Listener: onLanriTorRequestTimeout called", "message", 0,
                "Listener: onLanriTorRequestTimeout called");
        // Listeners get both inviter and invitee whichever branch ran.
        this.store.listeners.notifyListeners(new LanriTorRequestTimeoutNotifier(inviter, invitee));
    }

    @Override
    public final void onConnectionUserListChanged(List<TUILiveConnectionManager.ConnectionUser> connectedList, List<TUILiveConnectionManager.ConnectionUser> joinedList, List<TUILiveConnectionManager.ConnectionUser> leavedList) {
        // A null connectedList skips candidate pruning, sets status DISCONNECTED and sets
        // connectedHosts to EmptyList.INSTANCE. Null entries inside it become null room IDs.
        Set connectedRoomIds;
        // Room IDs of the connected users are gathered to drop candidates that are now connected.
        // Example: connected r2, r3 and candidates r1, r2 leave r1.
        if (connectedList != null) {
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(connectedList, 10));
            
            for (TUILiveConnectionManager.ConnectionUser user : connectedList) {
                arrayList.add(user != null ? user.roomId : null);
            }
            connectedRoomIds = CollectionsKt.toSet(arrayList);
        }
        else {
            connectedRoomIds = null;
        }
        if (connectedRoomIds != null) {
            MutableStateFlow cur = (MutableStateFlow) store.candidateList;
            List<SeatUserInfo> value = (List<SeatUserInfo>) cur.getValue();
            ArrayList arrayList = new ArrayList();
            for (Object candidate : value) {
                if (!connectedRoomIds.contains(((SeatUserInfo) candidate).getLiveID())) {
                    arrayList.add(candidate);
                }
            }
            List<SeatUserInfo> newCandidates = CollectionsKt.toMutableList(arrayList);
            Object current;
            // The loop repeats compareAndSet with a fresh read until it succeeds, each time
            // storing newCandidates as filtered from the earlier read.
            do {
                current = cur.getValue();
            } while (!cur.compareAndSet(current, newCandidates));
        }
        MutableStateFlow mutableStateFlow = (MutableStateFlow) store.connectionStatus;
        TUILiveConnectionManager.ConnectionUser selfConnection = null;
        if (connectedList != null) {
            // The status is CONNECTED only when some non-null entry's userId equals the logged-in
            // user's; getSelfInfo is called per entry. Example: [hostA, self] gives CONNECTED, and
            // an empty or self-free list gives DISCONNECTED.
            Iterator<TUILiveConnectionManager.ConnectionUser> iterator = connectedList.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    TUILiveConnectionManager.ConnectionUser item = iterator.next();
                    if (item != null && Intrinsics.areEqual(item.userId, TUIRoomEngine.getSelfInfo().userId)) {
                        selfConnection = item;
                        break;
                    }
                }
                else {
                    break;
                }
            }
        }
        mutableStateFlow.setValue(
                selfConnection == null
                        ? LanriTorStatus.DISCONNECTED
                        : LanriTorStatus.CONNECTED
        );
        MutableStateFlow cur = (MutableStateFlow) store.connectedHosts;
        Object hostInfos;
        if (connectedList != null) {
            // Null entries are dropped before mapping, so connectedHosts holds one SeatUserInfo
            // per non-null connection, in list order.
            List<TUILiveConnectionManager.ConnectionUser> connectedList2 = CollectionsKt.filterNotNull(connectedList);
            ArrayList hosts = new ArrayList(CollectionsKt.collectionSizeOrDefault(connectedList2, 10));
            hostInfos = hosts;
            
            for (Object item : connectedList2) {
                TUILiveConnectionManager.ConnectionUser connection = (TUILiveConnectionManager.ConnectionUser) item;
                
                hosts.add(LiveConnectionMappers.toSeatUserInfo(connection));
            }
        }
        else {
            hostInfos = EmptyList.INSTANCE;
        }
        cur.setValue(
                hostInfos
        );
        Unit unit = Unit.INSTANCE;
        // Joined users are announced one by one only after all state is written, then left users;
        // null lists and null entries are skipped, and each event gets its own log line and
        // notifier.
        if (joinedList != null) {
            List<TUILiveConnectionManager.ConnectionUser> joinedUsers = CollectionsKt.filterNotNull(joinedList);
            ArrayList results = new ArrayList(CollectionsKt.collectionSizeOrDefault(joinedUsers, 10));
            for (Object element : joinedUsers) {
                TUILiveConnectionManager.ConnectionUser user = (TUILiveConnectionManager.ConnectionUser) element;
                
                TranscriberEventHelper.forwardToClient(store.logger, "Listener: onLanriTorUserJoined called", "message", 0,
                        "Listener: onLanriTorUserJoined called");
                this.store.listeners.notifyListeners(new LanriTorUserJoinedNotifier(user));
                results.add(unit);
            }
        }
        if (leavedList != null) {
            List<TUILiveConnectionManager.ConnectionUser> leftUsers = CollectionsKt.filterNotNull(leavedList);
            ArrayList results = new ArrayList(CollectionsKt.collectionSizeOrDefault(leftUsers, 10));
            for (final Object next : leftUsers) {
                TUILiveConnectionManager.ConnectionUser user = (TUILiveConnectionManager.ConnectionUser) next;
                TranscriberEventHelper.forwardToClient(store.logger, "Listener: onLanriTorUserLeft called", "message", 0,
                        "Listener: onLanriTorUserLeft called");
                this.store.listeners.notifyListeners(new LanriTorUserLeftNotifier(user));
                results.add(unit);
            }
        }
    }
}
