/*
 * Captures the store and the engine request whose application was cancelled; when applied to a
 * HostListener it logs the applicant's user ID and calls onGuestApplicationCancelled with that
 * user converted by LiveUserInfoMapper.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.live.HostListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GuestApplicationCancelledNotifier extends Lambda implements Function1 {
    public final CoGuestStoreImpl store;
    public final TUIRoomDefine.Request request;

    public GuestApplicationCancelledNotifier(CoGuestStoreImpl store, TUIRoomDefine.Request request) {
        super(1);
        this.store = store;
        this.request = request;
    }

    @Override
    public final Object invoke(Object obj) {
        HostListener hostListener = (HostListener) obj;
        Intrinsics.checkNotNullParameter(hostListener, "$this$notify");
        // request.fromUser must be non-null, because its userId is read here for the log before
        // the explicit check below runs.
        this.store.logger.log(0, "Listener: onGuestApplicationCancelled with userID=" + this.request.fromUser.userId);
        TUIRoomDefine.UserInfo fromUser = this.request.fromUser;
        Intrinsics.checkNotNullExpressionValue(fromUser, "fromUser");
        hostListener.onGuestApplicationCancelled(LiveUserInfoMapper.toLiveUserInfo(fromUser));
        return Unit.INSTANCE;
    }
}
