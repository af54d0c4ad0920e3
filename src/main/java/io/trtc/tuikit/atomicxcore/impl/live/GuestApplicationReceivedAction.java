/*
 * Delivers a received guest application to one HostListener. The instance captures the request and
 * the CoGuestStoreImpl. invoke, called with the listener as receiver, maps request.fromUser to
 * LiveUserInfo, logs it through the store's logger and then calls onGuestApplicationReceived. It
 * returns Unit, so it fits wherever a one-argument Kotlin function is expected.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.live.HostListener;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GuestApplicationReceivedAction extends Lambda implements Function1 {
    public final TUIRoomDefine.Request request;
    public final CoGuestStoreImpl context;

    public GuestApplicationReceivedAction(TUIRoomDefine.Request request, CoGuestStoreImpl coGuestStoreImpl) {
        super(1);
        this.request = request;
        this.context = coGuestStoreImpl;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        LiveUserInfo liveUserInfo;
        HostListener hostListener = (HostListener) obj;
        Intrinsics.checkNotNullParameter(hostListener, "$this$notify");
        TUIRoomDefine.UserInfo fromUser = this.request.fromUser;
        // fromUser must be non-null; a null value throws before the listener is called.
        Intrinsics.checkNotNullExpressionValue(fromUser, "fromUser");
        liveUserInfo = LiveUserInfoMapper.toLiveUserInfo(fromUser);
        this.context.logger.log(0, "Listener: onGuestApplicationReceived with liveUserInfo=" + liveUserInfo);
        // The listener receives the same mapped object that was just logged.
        hostListener.onGuestApplicationReceived(liveUserInfo);
        return Unit.INSTANCE;
    }
}
