/*
 * Holds one engine device request. Each time it is applied to a participant listener, it maps the
 * request to the public device-request info and calls onDeviceRequestCancelled.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DeviceRequestCancelledNotifier extends Lambda implements Function1 {
    public final TUIRoomDefine.Request $request;

    public DeviceRequestCancelledNotifier(TUIRoomDefine.Request request) {
        super(1);
        this.$request = request;
    }

    @Override
    public final Object invoke(Object obj) {
        RoomParticipantListener notify = (RoomParticipantListener) obj;
        // A null listener fails here at once, so the mapping and the callback are never reached.
        Intrinsics.checkNotNullParameter(notify, "$this$notify");
        notify.onDeviceRequestCancelled(RoomMappersKt.toDeviceRequestInfo(this.$request));
        return Unit.INSTANCE;
    }
}
