/*
 * Tells one HostListener that a guest application was handled by another host. invoke logs the
 * requester and operator ids, maps both the request's fromUser and the captured operator to
 * LiveUserInfo, and passes them in that order to onGuestApplicationProcessedByOtherHost. It
 * returns Unit to satisfy the function type.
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

public final class GuestProcessedByOtherHostAction extends Lambda implements Function1 {
    public final CoGuestStoreImpl context;
    public final TUIRoomDefine.Request request;
    /**
     * The user who handled the request; reported to the listener as the second argument.
     */
    public final TUIRoomDefine.UserInfo operator;

    public GuestProcessedByOtherHostAction(CoGuestStoreImpl coGuestStoreImpl, TUIRoomDefine.Request request, TUIRoomDefine.UserInfo userInfo) {
        super(1);
        this.context = coGuestStoreImpl;
        this.request = request;
        this.operator = userInfo;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        HostListener hostListener = (HostListener) obj;
        Intrinsics.checkNotNullParameter(hostListener, "$this$notify");
        this.context.logger.log(0, "Listener: onGuestApplicationProcessedByOtherHost with userID=" + this.request.fromUser.userId + ", operateUserID=" + this.operator.userId);
        TUIRoomDefine.UserInfo fromUser = this.request.fromUser;
        Intrinsics.checkNotNullExpressionValue(fromUser, "fromUser");
        LiveUserInfo liveUserInfo = LiveUserInfoMapper.toLiveUserInfo(fromUser);
        // The operator is mapped directly, with no explicit null check like the one made on
        // fromUser.
        LiveUserInfo liveUserInfo2 = LiveUserInfoMapper.toLiveUserInfo(this.operator);
        hostListener.onGuestApplicationProcessedByOtherHost(liveUserInfo, liveUserInfo2);
        return Unit.INSTANCE;
    }
}
