package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reports an incoming device request. The stored engine request is converted each time invoke
 * runs, which means once per listener.
 */
public final class DeviceRequestReceivedNotifier extends Na.o_2 implements Ma.b_2 {
    public final TUIRoomDefine.Request request;

    @Override
    public final Object invoke(Object p1) {
        RoomParticipantListener it = (RoomParticipantListener) p1;
        Intrinsics.checkNotNullParameter(it, "$this$notify");
        it.onDeviceRequestReceived(RoomMappersKt.toDeviceRequestInfo(request));
        return za.o_2.a;
    }

    public DeviceRequestReceivedNotifier(TUIRoomDefine.Request request) {
        super(1);
        this.request = request;
    }
}
