/*
 * Function object for an incoming device request. Applied to a RoomParticipantListener, it
 * converts the stored engine Request into the public device-request form and hands it to
 * onDeviceRequestReceived.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DeviceRequestReceivedNotifier extends Lambda implements Function1 {
    public final TUIRoomDefine.Request request;

    @Override
    public final Object invoke(Object p1) {
        RoomParticipantListener it = (RoomParticipantListener) p1;
        Intrinsics.checkNotNullParameter(it, "$this$notify");
        // The conversion runs on every invoke, so the same request is mapped once per listener.
        it.onDeviceRequestReceived(RoomMappersKt.toDeviceRequestInfo(request));
        return Unit.INSTANCE;
    }

    public DeviceRequestReceivedNotifier(TUIRoomDefine.Request request) {
        super(1);
        this.request = request;
    }
}
