/*
 * Handles one page of scheduled conferences from the engine and updates the RoomStoreImpl state.
 * Each engine ConferenceInfo is mapped to a RoomInfo, and entries that map to null are dropped.
 * The keyword then decides whether the page replaces conferenceList or is merged into it. After
 * that, the page cursor is stored in conferenceCursor and the handler receives the mapped page
 * with the cursor. On error nothing in the state changes; only the handler is told.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager;

import io.trtc.tuikit.atomicxcore.api.ListResultCompletionHandler;
import io.trtc.tuikit.atomicxcore.api.room.RoomInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ScheduledConferenceListCallbackAdapter
        implements TUIConferenceListManager.FetchScheduledConferenceListCallback {
    public final String keyword;
    public final RoomStoreImpl state;
    public final ListResultCompletionHandler handler;

    public ScheduledConferenceListCallbackAdapter(String keyword, RoomStoreImpl state,
                                                  ListResultCompletionHandler handler) {
        this.keyword = keyword;
        this.state = state;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(TUIConferenceListManager.ScheduledConferenceListResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        Iterable conferenceInfoList = result.conferenceInfoList;
        Intrinsics.checkNotNullExpressionValue(conferenceInfoList, "conferenceInfoList");
        ArrayList arrayList = new ArrayList();
        for (TUIConferenceListManager.ConferenceInfo it
                : (Iterable<TUIConferenceListManager.ConferenceInfo>) conferenceInfoList) {
            // A null element in the engine list throws before any state changes, so a bad page
            // leaves conferenceList untouched.
            Intrinsics.checkNotNull(it);
            RoomInfo mapped = RoomMappersKt.toRoomInfo(it);
            // toRoomInfo can yield null, and those conferences are silently skipped, so the page
            // can hold fewer rooms than the engine returned.
            if (mapped != null) {
                arrayList.add(mapped);
            }
        }
        String nextCursor = result.cursor;
        // An empty keyword replaces the list; otherwise only rooms not yet present are appended.
        if (this.keyword.length() == 0) {
            MutableStateFlow conferenceList = (MutableStateFlow) this.state.conferenceList;
            conferenceList.getClass();
            // The mapped page replaces the whole list, so an empty page clears conferenceList.
            conferenceList.setValue(arrayList);
        } else {
            RoomStoreImpl roomStoreImpl = this.state;
            roomStoreImpl.getClass();
            // An empty page leaves the list unchanged, but the cursor is still updated below.
            if (!arrayList.isEmpty()) {
                Iterable existingRooms = (Iterable) ((MutableStateFlow) roomStoreImpl.conferenceList).getValue();
                ArrayList existingIdList = new ArrayList(CollectionsKt.collectionSizeOrDefault(existingRooms, 10));
                for (RoomInfo room : (Iterable<RoomInfo>) existingRooms) {
                    existingIdList.add(room.getRoomID());
                }
                // Room IDs already in the list are collected into a set, so each room on the page
                // is checked in constant time.
                Set existingIds = CollectionsKt.toSet(existingIdList);
                ArrayList newRooms = new ArrayList();
                for (Object it2 : arrayList) {
                    // For example, with existing [r1, r2] and page [r2, r3], newRooms is [r3] and
                    // the list becomes [r1, r2, r3].
                    if (!existingIds.contains(((RoomInfo) it2).getRoomID())) {
                        newRooms.add(it2);
                    }
                }
                if (!newRooms.isEmpty()) {
                    while (true) {
                        MutableStateFlow state = roomStoreImpl.conferenceList;
                        MutableStateFlow mutableState = (MutableStateFlow) state;
                        Object oldValue = mutableState.getValue();
                        // On compareAndSet failure, another writer changed the list, and the loop
                        // retries appending newRooms onto the latest value.
                        if (mutableState.compareAndSet(oldValue, CollectionsKt.plus((List) oldValue, newRooms))) {
                            break;
                        }
                    }
                }
            }
        }
        MutableStateFlow state2 = this.state.conferenceCursor;
        // A null cursor throws here after conferenceList has already been updated, so the list can
        // change while the cursor and handler do not.
        Intrinsics.checkNotNull(nextCursor);
        MutableStateFlow mutableStateFlow = (MutableStateFlow) state2;
        mutableStateFlow.getClass();
        mutableStateFlow.setValue(nextCursor);
        ListResultCompletionHandler listResultCompletionHandler = this.handler;
        if (listResultCompletionHandler != null) {
            // The handler gets the full mapped page, not only the rooms appended, so what it
            // receives can differ from what entered conferenceList.
            listResultCompletionHandler.onSuccess(arrayList, nextCursor);
        }
    }

    @Override
    public final void onError(TUICommonDefine.Error error, String message) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(message, "message");
        ListResultCompletionHandler listResultCompletionHandler = this.handler;
        if (listResultCompletionHandler != null) {
            // The engine's error enum is converted to its integer code. conferenceList and
            // conferenceCursor keep their previous values.
            listResultCompletionHandler.onFailure(error.getValue(), message);
        }
    }
}
