package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.device.DeviceType;
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Only the request's fromUser is used, reported as a CAMERA close. The field is read when invoke
 * runs, not at construction.
 */
public final class CameraClosedNotifier extends Na.o_2 implements Ma.b_2 {
    public final TUIRoomDefine.Request request;

    @Override
    public final Object invoke(Object p1) {
        RoomParticipantListener it = (RoomParticipantListener) p1;
        Intrinsics.checkNotNullParameter(it, "$this$notify");
        it.onParticipantDeviceClosed(DeviceType.CAMERA, RoomMappersKt.toRoomUser(request.fromUser));
        return za.o_2.a;
    }

    public CameraClosedNotifier(TUIRoomDefine.Request request) {
        super(1);
        this.request = request;
    }
}
