package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Tells each participant listener a device invitation arrived; the raw engine request is stored
 * and mapped only when invoke runs.
 */
public final class DeviceInvitationReceivedNotifier extends Na.o_2 implements Ma.b_2 {
    public final TUIRoomDefine.Request request;

    @Override
    public final Object invoke(Object p1) {
        RoomParticipantListener it = (RoomParticipantListener) p1;
        Intrinsics.checkNotNullParameter(it, "$this$notify");
        it.onDeviceInvitationReceived(RoomMappersKt.toDeviceRequestInfo(request));
        return za.o_2.a;
    }

    public DeviceInvitationReceivedNotifier(TUIRoomDefine.Request request) {
        super(1);
        this.request = request;
    }
}
