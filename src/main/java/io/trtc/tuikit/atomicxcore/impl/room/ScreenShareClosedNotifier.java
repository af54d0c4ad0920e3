/*
 * Tells a RoomParticipantListener that a participant's screen share was closed. Invoking it maps
 * the stored request's fromUser to a RoomUser and reports DeviceType.SCREEN_SHARE for that user.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.device.DeviceType;
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ScreenShareClosedNotifier extends Lambda implements Function1 {
    public final TUIRoomDefine.Request request;

    @Override
    public final Object invoke(Object p1) {
        RoomParticipantListener it = (RoomParticipantListener) p1;
        Intrinsics.checkNotNullParameter(it, "$this$notify");
        // The device type is fixed. Only the user comes from the request, and it is mapped again
        // on every invoke.
        it.onParticipantDeviceClosed(DeviceType.SCREEN_SHARE, RoomMappersKt.toRoomUser(request.fromUser));
        return Unit.INSTANCE;
    }

    public ScreenShareClosedNotifier(TUIRoomDefine.Request request) {
        super(1);
        this.request = request;
    }
}
