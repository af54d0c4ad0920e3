/*
 * Holds one engine Request. Invoked with a RoomParticipantListener, it maps the request with
 * RoomMappersKt.toDeviceRequestInfo and calls onDeviceRequestReceived. Its body matches
 * DeviceRequestReceivedNotifier line for line.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DeviceRequestReceivedDuplicateNotifier extends Lambda implements Function1 {
    public final TUIRoomDefine.Request request;

    @Override
    public final Object invoke(Object p1) {
        RoomParticipantListener it = (RoomParticipantListener) p1;
        // A null listener throws here, before the request is mapped.
        Intrinsics.checkNotNullParameter(it, "$this$notify");
        it.onDeviceRequestReceived(RoomMappersKt.toDeviceRequestInfo(request));
        return Unit.INSTANCE;
    }

    public DeviceRequestReceivedDuplicateNotifier(TUIRoomDefine.Request request) {
        super(1);
        this.request = request;
    }
}
