/*
 * Delivers an invitation to one GuestListener. invoke maps request.fromUser to LiveUserInfo, logs
 * the mapped value, and passes it to onHostInvitationReceived. It returns Unit so it fits a
 * one-argument function slot.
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

public final class HostInvitationReceivedAction extends Lambda implements Function1 {
    public final TUIRoomDefine.Request request;
    public final CoGuestStoreImpl context;

    public HostInvitationReceivedAction(TUIRoomDefine.Request request, CoGuestStoreImpl coGuestStoreImpl) {
        super(1);
        this.request = request;
        this.context = coGuestStoreImpl;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        LiveUserInfo liveUserInfo;
        GuestListener guestListener = (GuestListener) obj;
        // The parameter name shows the listener is supplied as the receiver of a notify call; a
        // null listener throws here.
        Intrinsics.checkNotNullParameter(guestListener, "$this$notify");
        TUIRoomDefine.UserInfo fromUser = this.request.fromUser;
        Intrinsics.checkNotNullExpressionValue(fromUser, "fromUser");
        // Mapping comes before logging, so the log shows the same object the listener gets.
        liveUserInfo = LiveUserInfoMapper.toLiveUserInfo(fromUser);
        this.context.logger.log(0, "Listener: onHostInvitationReceived with liveUserInfo=" + liveUserInfo);
        guestListener.onHostInvitationReceived(liveUserInfo);
        return Unit.INSTANCE;
    }
}
