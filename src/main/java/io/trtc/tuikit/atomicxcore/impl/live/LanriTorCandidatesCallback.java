/*
 * Handles one page of the live-room list fetched for host connection. On failure it logs and
 * reports to the optional handler. On success it turns each LiveInfo into a SeatUserInfo and
 * writes liveStore.candidateList. An empty cursorKey replaces that list, and any other cursorKey
 * appends only rooms not yet listed or connected. In both cases the page's cursor is then stored
 * in hostLiveId and the handler is told.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class LanriTorCandidatesCallback implements TUILiveListManager.LiveInfoListCallback {
    public final LanriTorStoreImpl liveStore;
    public final String cursorKey;
    public final CompletionHandler handler;

    /**
     * cursorKey must be non-null, since onSuccess calls length() on it to pick between replace and
     * append.
     */
    public LanriTorCandidatesCallback(LanriTorStoreImpl liveStore, String cursorKey, CompletionHandler handler) {
        this.liveStore = liveStore;
        this.cursorKey = cursorKey;
        this.handler = handler;
    }
    
    @Override
    public final void onError(TUICommonDefine.Error error, String message) {
        final String info = "getLanriTorCandidates onError: " + error + ", " + message;
        // The Error appears in the log by its string form, while the handler gets error.getValue()
        // and the engine's message; a null handler means the failure is only logged.
        liveStore.logger.log(2, info);
        if (handler != null) {
            handler.onFailure(error.getValue(), message);
        }
    }

    @Override
    public final void onSuccess(TUILiveListManager.LiveInfoListResult result) {
        TranscriberEventHelper.forwardToClient(liveStore.logger, "getLanriTorCandidates onSuccess", "message", 0,
                "getLanriTorCandidates onSuccess");
        // Both values must be non-null: checkNotNull below throws NullPointerException on a null
        // list, entry, owner field, room ID or cursor, before the flows change.
        final List<TUILiveListManager.LiveInfo> liveInfoList = result.liveInfoList;
        final String cursor = result.cursor;
        // An empty cursor means the first page: replace the candidates instead of appending.
        if (cursorKey.length() == 0) {
            MutableStateFlow cur = (MutableStateFlow) liveStore.candidateList;
            Object value;
            List arrayList;
            // compareAndSet retry: if another writer changes candidateList between getValue and
            // compareAndSet, the list is rebuilt from liveInfoList and tried again; the old value
            // is never merged, so the result is a full replacement.
            do {
                value = cur.getValue();
                arrayList = new ArrayList();
                Intrinsics.checkNotNull(liveInfoList);
                
                for (Object element : liveInfoList) {
                    TUILiveListManager.LiveInfo liveInfo = (TUILiveListManager.LiveInfo) element;
                    
                    Intrinsics.checkNotNull(liveInfo);
                    String roomId = liveInfo.roomId;
                    String userId = liveInfo.ownerId;
                    String userName = liveInfo.ownerName;
                    String userAvatar = liveInfo.ownerAvatarUrl;
                    Intrinsics.checkNotNull(userId);
                    Intrinsics.checkNotNull(userName);
                    Intrinsics.checkNotNull(userAvatar);
                    Intrinsics.checkNotNull(roomId);
                    // Each candidate takes the owner's ID, name and avatar plus the room ID, with
                    // no role.
                    SeatUserInfo user = new SeatUserInfo(
                            userId,
                            userName,
                            userAvatar,
                            null,
                            roomId,
                            null, false, null, false, null, 1000, null);
                    
                    arrayList.add(user);
                }
            } while (!cur.compareAndSet(value, arrayList));
        }
        else {
            Intrinsics.checkNotNull(liveInfoList);
            this.liveStore.getClass();
            // An empty later page changes no list but still stores the cursor and reports success.
            if (!liveInfoList.isEmpty()) {
                Iterable candidates = (Iterable) ((MutableStateFlow) liveStore.candidateList).getValue();
                ArrayList candidateIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(candidates, 10));
                for (Object item : candidates) {
                    SeatUserInfo candidate = (SeatUserInfo) item;
                    
                    candidateIds.add(candidate.getLiveID());
                }
                Set existingCandidateIds = CollectionsKt.toSet(candidateIds);
                Iterable hosts = (Iterable) ((MutableStateFlow) liveStore.connectedHosts).getValue();
                ArrayList hostIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(hosts, 10));
                for (Object item : hosts) {
                    SeatUserInfo host = (SeatUserInfo) item;
                    
                    hostIds.add(host.getLiveID());
                }
                Set connectedHostIds = CollectionsKt.toSet(hostIds);
                // Known IDs are the live IDs of current candidates plus connected hosts, so a room
                // already listed or already connected is not added again. Example: candidates
                // {r1}, hosts {r2}, page r1, r3 yields only r3; repeats within one page are kept
                // as they arrive.
                Set<String> existingIds = SetsKt.plus(existingCandidateIds, connectedHostIds);
                ArrayList newItems = new ArrayList();
                for (TUILiveListManager.LiveInfo it : liveInfoList) {
                    if (!existingIds.contains(it.roomId)) {
                        newItems.add(it);
                    }
                }
                // If every room on the page was already known, candidateList is left untouched.
                if (!newItems.isEmpty()) {
                    ArrayList newCandidates = new ArrayList(CollectionsKt.collectionSizeOrDefault(newItems, 10));
                    for (Object item : newItems) {
                        TUILiveListManager.LiveInfo liveInfo2 = (TUILiveListManager.LiveInfo) item;
                        
                        Intrinsics.checkNotNullParameter(liveInfo2, "liveInfo");
                        String roomId2 = liveInfo2.roomId;
                        String userId2 = liveInfo2.ownerId;
                        String userName2 = liveInfo2.ownerName;
                        String userAvatar2 = liveInfo2.ownerAvatarUrl;
                        Intrinsics.checkNotNull(userId2);
                        Intrinsics.checkNotNull(userName2);
                        Intrinsics.checkNotNull(userAvatar2);
                        Intrinsics.checkNotNull(roomId2);
                        SeatUserInfo seatUserInfo = new SeatUserInfo(
                                userId2,
                                userName2,
                                userAvatar2,
                                null,
                                roomId2,
                                null, false, null, false, null, 1000, null);
                        
                        newCandidates.add(seatUserInfo);
                    }
                    MutableStateFlow cur = (MutableStateFlow) liveStore.candidateList;
                    Object value;
                    // Appending under a compareAndSet retry keeps entries another writer added
                    // meanwhile and puts the new candidates after them.
                    do {
                        value = cur.getValue();
                    } while (!cur.compareAndSet(value, CollectionsKt.plus((List) value, newCandidates)));
                }
            }
        }
        // The cursor is written on both branches and before the handler is told, so a caller
        // reacting to success reads the new cursor.
        MutableStateFlow cursorFlow = liveStore.hostLiveId;
        Intrinsics.checkNotNull(cursor);
        MutableStateFlow cur = (MutableStateFlow) cursorFlow;
        cur.setValue(
                cursor
        );
        if (handler != null) {
            handler.onSuccess();
        }
    }
}
