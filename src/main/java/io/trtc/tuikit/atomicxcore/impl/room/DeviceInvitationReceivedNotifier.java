/*
 * Function object for an incoming device invitation. Applied to a RoomParticipantListener, it
 * converts the stored engine Request to the public device-request form and passes it to
 * onDeviceInvitationReceived.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DeviceInvitationReceivedNotifier extends Lambda implements Function1 {
    public final TUIRoomDefine.Request request;

    @Override
    public final Object invoke(Object p1) {
        RoomParticipantListener it = (RoomParticipantListener) p1;
        Intrinsics.checkNotNullParameter(it, "$this$notify");
        // The conversion runs on every invoke, so the same request is mapped once per listener.
        it.onDeviceInvitationReceived(RoomMappersKt.toDeviceRequestInfo(request));
        return Unit.INSTANCE;
    }

    public DeviceInvitationReceivedNotifier(TUIRoomDefine.Request request) {
        super(1);
        this.request = request;
    }
}
