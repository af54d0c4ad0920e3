/*
 * Loads the pending seat applications returned by the engine into the co-guest store. For each
 * request, the sender is converted to LiveUserInfo and appended to applicantUsers. The raw request
 * is recorded in applicationRequests, keyed by the sender's user ID. An empty list changes
 * nothing.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class RequestListLoader implements TUIRoomDefine.RequestListCallback {
    public final CoGuestStoreImpl manager;

    public RequestListLoader(CoGuestStoreImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void onSuccess(List list) {
        Intrinsics.checkNotNullParameter(list, "list");
        CoGuestStoreImpl store = this.manager;
        for (TUIRoomDefine.Request request : (List<TUIRoomDefine.Request>) list) {
            MutableStateFlow flow = (MutableStateFlow) store.applicantUsers;
            // The current list is copied and replaced once per request, so three requests give
            // three emissions, each one entry longer.
            ArrayList updated = (ArrayList) CollectionsKt.toMutableList((Collection) flow.getValue());
            TUIRoomDefine.UserInfo user = request.fromUser;
            Intrinsics.checkNotNullExpressionValue(user, "fromUser");
            updated.add(LiveUserInfoMapper.toLiveUserInfo(user));
            flow.setValue(updated);
            Map map = store.applicationRequests;
            String userId = request.fromUser.userId;
            Intrinsics.checkNotNullExpressionValue(userId, "userId");
            // A repeated user ID replaces the earlier map entry, while the list still gains
            // another entry.
            map.put(userId, request);
        }
    }

    @Override
    public final void onError(TUICommonDefine.Error error, String message) {
        // Neither applicantUsers nor applicationRequests changes on failure.
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(message, "message");
        // Errors are logged
        manager.logger.log(2, "getSeatApplicationList onError: " + error + ", " + message);
    }
}
