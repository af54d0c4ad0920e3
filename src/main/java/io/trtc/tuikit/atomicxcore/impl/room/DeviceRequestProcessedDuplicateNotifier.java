package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fires the same onDeviceRequestProcessed callback as DeviceRequestProcessedNotifier, with the
 * same mapping, so listeners get identical arguments from either class.
 */
public final class DeviceRequestProcessedDuplicateNotifier extends Na.o_2 implements Ma.b_2 {
    public final TUIRoomDefine.Request request;

    public final TUIRoomDefine.UserInfo user;

    @Override
    public final Object invoke(Object p1) {
        RoomParticipantListener it = (RoomParticipantListener) p1;
        Intrinsics.checkNotNullParameter(it, "$this$notify");
        it.onDeviceRequestProcessed(RoomMappersKt.toDeviceRequestInfo(request), RoomMappersKt.toRoomUser(user));
        return za.o_2.a;
    }

    public DeviceRequestProcessedDuplicateNotifier(TUIRoomDefine.Request request, TUIRoomDefine.UserInfo user) {
        super(1);
        this.request = request;
        this.user = user;
    }
}
