/*
 * Replaces the store's banned list with a freshly fetched user list. onSuccess maps each engine
 * user to LiveUserInfo and swaps the whole bannedList value through a compareAndSet loop,
 * discarding whatever was there. onError only logs at level 2 and leaves bannedList as it was,
 * since no completion handler is held.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class BannedUserListCallback implements TUIRoomDefine.GetUserListCallback {
    public final LiveAudienceStoreImpl store;

    @Override
    public void onError(TUICommonDefine.Error error, String str) {
        RtcLogger rtcLogger = this.store.logger;
        StringBuilder sb = new StringBuilder();
        sb.append("Response: getBannedUserList failed code=");
        sb.append(error != null ? Integer.valueOf(error.getValue()) : null);
        sb.append(", message=");
        sb.append(str);
        rtcLogger.log(2, sb.toString());
    }

    @Override
    public void onSuccess(TUIRoomDefine.UserListResult userListResult) {
        this.store.logger.log(0, "Response: getBannedUserList success");
        MutableStateFlow stateFlow = this.store.bannedList;
        MutableStateFlow mutableStateFlow = (MutableStateFlow) stateFlow;
        Object value;
        Object bannedUsers;
        do {
            value = mutableStateFlow.getValue();
            // A null result or user list stores EmptyList.INSTANCE. The mapped list is rebuilt on each retry
            // until e accepts it.
            List list = userListResult != null ? userListResult.userInfoList : null;
            if (list != null) {
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                bannedUsers = arrayList;
                // Entries keep the order of the engine result; a null element fails the
                // checkNotNull below with an exception rather than being skipped.
                for (TUIRoomDefine.UserInfo userInfo : (List<TUIRoomDefine.UserInfo>) list) {
                    Intrinsics.checkNotNull(userInfo);
                    arrayList.add(LiveUserInfoMapper.toLiveUserInfo(userInfo));
                }
            } else {
                bannedUsers = EmptyList.INSTANCE;
            }
        } while (!mutableStateFlow.compareAndSet(value, bannedUsers));
    }

    public BannedUserListCallback(LiveAudienceStoreImpl liveAudienceStoreImpl) {
        this.store = liveAudienceStoreImpl;
    }

}
