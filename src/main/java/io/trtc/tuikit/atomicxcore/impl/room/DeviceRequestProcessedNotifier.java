/*
 * Reports that a device request was handled. Applied to a RoomParticipantListener, it maps the
 * stored Request with toDeviceRequestInfo and the stored UserInfo with toRoomUser, then calls
 * onDeviceRequestProcessed with both.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DeviceRequestProcessedNotifier extends Lambda implements Function1 {
    public final TUIRoomDefine.Request request;

    public final TUIRoomDefine.UserInfo user;

    @Override
    public final Object invoke(Object p1) {
        RoomParticipantListener it = (RoomParticipantListener) p1;
        // A null listener throws here, so neither mapping runs for it.
        Intrinsics.checkNotNullParameter(it, "$this$notify");
        it.onDeviceRequestProcessed(RoomMappersKt.toDeviceRequestInfo(request), RoomMappersKt.toRoomUser(user));
        return Unit.INSTANCE;
    }

    public DeviceRequestProcessedNotifier(TUIRoomDefine.Request request, TUIRoomDefine.UserInfo user) {
        super(1);
        this.request = request;
        this.user = user;
    }
}
