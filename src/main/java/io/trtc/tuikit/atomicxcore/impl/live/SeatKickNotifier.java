/*
 * Captures the store, the seat index and the user who did the kick; when applied to a
 * GuestListener it logs both values and calls onKickedOffSeat with the index and that user
 * converted by LiveUserInfoMapper.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.live.GuestListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SeatKickNotifier extends Lambda implements Function1 {
    public final CoGuestStoreImpl store;
    public final int seatIndex;
    public final TUIRoomDefine.UserInfo operateUser;

    public SeatKickNotifier(CoGuestStoreImpl store, int seatIndex, TUIRoomDefine.UserInfo userInfo) {
        super(1);
        this.store = store;
        this.seatIndex = seatIndex;
        this.operateUser = userInfo;
    }

    @Override
    public final Object invoke(Object obj) {
        GuestListener guestListener = (GuestListener) obj;
        Intrinsics.checkNotNullParameter(guestListener, "$this$notify");
        // operateUser must be non-null: its userId is read for the log and the same object is then
        // mapped for the listener. seatIndex is passed on unchanged and is not range-checked.
        this.store.logger.log(0, "Listener: onKickedOffSeat with seatIndex=" + this.seatIndex + ", operateUserID=" + this.operateUser.userId);
        guestListener.onKickedOffSeat(this.seatIndex, LiveUserInfoMapper.toLiveUserInfo(this.operateUser));
        return Unit.INSTANCE;
    }
}
