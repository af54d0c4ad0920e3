/*
 * Keeps the store's audience list in step with a fetched page of room users. onSuccess copies the
 * current store.audienceList value, appends the mapped users whose userId is not yet listed and
 * who are not the room owner, and writes the copy back. onError only logs and reports the failure.
 * In both paths the optional completionHandler is told last, after the store is updated, so a
 * caller reading audienceList in its success handler sees the merged list.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class AudienceListCallback implements TUIRoomDefine.GetUserListCallback {
    /**
     * May be null; each outcome then only updates the store and logs.
     */
    public final CompletionHandler completionHandler;
    public final LiveAudienceStoreImpl store;

    @Override
    public void onError(TUICommonDefine.Error error, String str) {
        RtcLogger rtcLogger = this.store.logger;
        StringBuilder sb = new StringBuilder();
        sb.append("Response: fetchAudienceList failed code=");
        sb.append(error != null ? Integer.valueOf(error.getValue()) : null);
        sb.append(", message=");
        sb.append(str);
        rtcLogger.log(2, sb.toString());
        CompletionHandler completionHandler = this.completionHandler;
        if (completionHandler != null) {
            // A null error is reported as code -1 and a null message as an empty string, so the
            // handler never receives null for either.
            int value = error != null ? error.getValue() : -1;
            if (str == null) {
                str = "";
            }
            completionHandler.onFailure(value, str);
        }
    }

    @Override
    public void onSuccess(TUIRoomDefine.UserListResult userListResult) {
        this.store.logger.log(0, "Response: fetchAudienceList success");
        MutableStateFlow stateFlow = this.store.audienceList;
        MutableStateFlow mutableStateFlow = (MutableStateFlow) stateFlow;
        // Works on a mutable copy, so the list held in the state flow is not changed in place and
        // collectors see a new value when it is set.
        ArrayList arrayList = (ArrayList) CollectionsKt.toMutableList((Collection) mutableStateFlow.getValue());
        List<TUIRoomDefine.UserInfo> list = userListResult != null ? userListResult.userInfoList : null;
        if (list != null) {
            // Keep only users not yet in the audience list, excluding the room owner
            Collection collection = new ArrayList();
            Iterator it = list.iterator();
            while (true) {
                boolean z = false;
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                TUIRoomDefine.UserInfo userInfo = (TUIRoomDefine.UserInfo) next;
                // The duplicate check runs against the list as it stood before this result; ids
                // repeated within one result are not compared with each other.
                if (!arrayList.isEmpty()) {
                    Iterator it2 = arrayList.iterator();
                    while (true) {
                        if (it2.hasNext()) {
                            if (Intrinsics.areEqual(((LiveUserInfo) it2.next()).getUserID(), userInfo.userId)) {
                                z = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                // Example: an audience of [A] and a result of owner O, A and B keeps only B, so
                // the list becomes [A, B].
                if (z || userInfo.userRole == TUIRoomDefine.Role.ROOM_OWNER) {
                    next = null;
                }
                if (next != null) {
                    collection.add(next);
                }
            }
            // Capacity comes from the size of the filtered collection; the fallback of 10 applies
            // only to iterables that are not collections.
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(collection, 10));
            Iterator it3 = collection.iterator();
            while (it3.hasNext()) {
                TUIRoomDefine.UserInfo userInfo2 = (TUIRoomDefine.UserInfo) it3.next();
                Intrinsics.checkNotNull(userInfo2);
                LiveUserInfo liveUserInfo = LiveUserInfoMapper.toLiveUserInfo(userInfo2);
                arrayList2.add(liveUserInfo);
            }
            arrayList.addAll(arrayList2);
        }
        // Set even when the result or its user list is null, in which case the value is a copy
        // with the same entries and success is still reported.
        mutableStateFlow.setValue(arrayList);
        CompletionHandler completionHandler = this.completionHandler;
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }

    public AudienceListCallback(LiveAudienceStoreImpl liveAudienceStoreImpl, CompletionHandler completionHandler) {
        this.store = liveAudienceStoreImpl;
        this.completionHandler = completionHandler;
    }

}
