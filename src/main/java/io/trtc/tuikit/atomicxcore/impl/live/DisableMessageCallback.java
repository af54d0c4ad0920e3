/*
 * Completes a request to ban or unban one user from sending messages and keeps bannedList
 * consistent with it. On success it adds a placeholder entry for userId when disable is true and
 * the user is not yet listed, or filters every entry with that userId out when disable is false,
 * and then calls the completion handler. On failure it logs at level 2 and forwards the error code
 * and message. The same list edits appear in AudienceRoomObserver's message-ban handler, so a
 * local success and the matching room event leave at most one entry for the user.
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

public final class DisableMessageCallback implements TUIRoomDefine.ActionCallback {
    /**
     * Optional; when null, the outcome is only logged and applied to the store.
     */
    public final CompletionHandler completionHandler;
    /**
     * True for a ban and false for lifting one; it chooses the branch taken on success.
     */
    public final boolean disable;
    public final LiveAudienceStoreImpl store;
    /**
     * When null, success skips every bannedList change and only reports completion.
     */
    public final String userId;

    @Override
    public void onError(TUICommonDefine.Error error, String str) {
        RtcLogger rtcLogger = this.store.logger;
        StringBuilder sb = new StringBuilder();
        sb.append("Response: disableSendingMessageByAdmin failed code=");
        sb.append(error != null ? Integer.valueOf(error.getValue()) : null);
        sb.append(", message=");
        sb.append(str);
        rtcLogger.log(2, sb.toString());
        CompletionHandler completionHandler = this.completionHandler;
        if (completionHandler != null) {
            // As in the other callbacks, a null code and message become -1 and an empty string.
            int value = error != null ? error.getValue() : -1;
            if (str == null) {
                str = "";
            }
            completionHandler.onFailure(value, str);
        }
    }

    @Override
    public void onSuccess() {
        this.store.logger.log(0, "Response: disableSendingMessageByAdmin success");
        String str = this.userId;
        if (str != null) {
            boolean z = this.disable;
            LiveAudienceStoreImpl liveAudienceStoreImpl = this.store;
            if (z) {
                MutableStateFlow stateFlow = liveAudienceStoreImpl.bannedList;
                // Scans a snapshot of bannedList; finding userId there leaves the list as is.
                Iterator it = ((Iterable) ((MutableStateFlow) stateFlow).getValue()).iterator();
                while (true) {
                    Object next = null;
                    if (it.hasNext()) {
                        next = it.next();
                        if (!Intrinsics.areEqual(((LiveUserInfo) next).getUserID(), str)) {
                            continue;
                        }
                    }
                    if (next == null) {
                        ArrayList arrayList = (ArrayList) CollectionsKt.toMutableList((Collection) ((MutableStateFlow) stateFlow).getValue());
                        // A placeholder carrying only the id, with empty strings and 0 for its
                        // remaining fields; a later fetch through BannedUserListCallback replaces
                        // it.
                        arrayList.add(new LiveUserInfo(str, "", "", 0));
                        MutableStateFlow mutableStateFlow = (MutableStateFlow) stateFlow;
                        Object value;
                        do {
                            // Swaps in the list built from the earlier snapshot, retrying only if
                            // the flow changes between the read and the swap.
                            value = mutableStateFlow.getValue();
                        } while (!mutableStateFlow.compareAndSet(value, arrayList));
                    }
                    break;
                }
            } else {
                MutableStateFlow stateFlow2 = liveAudienceStoreImpl.bannedList;
                MutableStateFlow mutableStateFlow2 = (MutableStateFlow) stateFlow2;
                Object value;
                Collection collection;
                // Rebuilt on each retry so that a concurrent change is filtered again; for
                // example, [A, B, A] with userId A becomes [B].
                do {
                    value = mutableStateFlow2.getValue();
                    Iterable iterable = (List) value;
                    collection = new ArrayList();
                    Iterator it2 = iterable.iterator();
                    while (it2.hasNext()) {
                        Object next2 = it2.next();
                        if (!Intrinsics.areEqual(((LiveUserInfo) next2).getUserID(), str)) {
                            collection.add(next2);
                        }
                    }
                } while (!mutableStateFlow2.compareAndSet(value, CollectionsKt.toMutableList((Collection) collection)));
            }
        }
        // Called after the store change, so the handler sees the updated bannedList.
        CompletionHandler completionHandler = this.completionHandler;
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }

    public DisableMessageCallback(LiveAudienceStoreImpl liveAudienceStoreImpl, String str, CompletionHandler completionHandler, boolean z) {
        this.store = liveAudienceStoreImpl;
        this.userId = str;
        this.completionHandler = completionHandler;
        this.disable = z;
    }

}
