/*
 * Tells one GuestListener that an invitation was withdrawn. invoke logs the id of the request's
 * sender, maps request.fromUser to LiveUserInfo and calls onHostInvitationCancelled with it. It
 * returns Unit so it can be used wherever a one-argument Kotlin function is expected.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.live.GuestListener;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HostInvitationCancelledAction extends Lambda implements Function1 {
    public final CoGuestStoreImpl context;
    /**
     * Its fromUser is the user reported to the listener; the request itself is not passed on.
     */
    public final TUIRoomDefine.Request request;

    public HostInvitationCancelledAction(CoGuestStoreImpl coGuestStoreImpl, TUIRoomDefine.Request request) {
        super(1);
        this.context = coGuestStoreImpl;
        this.request = request;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        GuestListener guestListener = (GuestListener) obj;
        Intrinsics.checkNotNullParameter(guestListener, "$this$notify");
        this.context.logger.log(0, "Listener: onHostInvitationCancelled with userID=" + this.request.fromUser.userId);
        TUIRoomDefine.UserInfo fromUser = this.request.fromUser;
        // A null fromUser throws here before the listener is reached.
        Intrinsics.checkNotNullExpressionValue(fromUser, "fromUser");
        LiveUserInfo liveUserInfo = LiveUserInfoMapper.toLiveUserInfo(fromUser);
        guestListener.onHostInvitationCancelled(liveUserInfo);
        return Unit.INSTANCE;
    }
}
