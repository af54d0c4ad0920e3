/*
 * Carries an engine request that was approved. Invoking it with a listener calls
 * onDeviceRequestApproved with two values: the request mapped to DeviceRequestInfo, and
 * request.toUser mapped to RoomUser. DeviceRequestCallback.onAccepted creates it after removing
 * the local application.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.room.DeviceRequestInfo;
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeviceRequestApprovedEvent
        extends Lambda<Unit>
        implements Function1<RoomParticipantListener, Unit> {
    public final TUIRoomDefine.Request request;

    public DeviceRequestApprovedEvent(TUIRoomDefine.Request request) {
        // Arity 1 is passed to Lambda because invoke takes exactly one listener.
        super(1);
        this.request = request;
    }

    @Override
    public final Unit invoke(RoomParticipantListener notify) {
        RoomParticipantListener $this$notify = notify;
        Intrinsics.checkNotNullParameter($this$notify, "$this$notify");
        DeviceRequestInfo $this$toDeviceRequestInfo$iv = RoomMappersKt.toDeviceRequestInfo(this.request);
        // Both mappings run on each invoke. The second argument comes only from request.toUser, so
        // a request with no toUser is handed to toRoomUser as is.
        $this$notify.onDeviceRequestApproved($this$toDeviceRequestInfo$iv, RoomMappersKt.toRoomUser(this.request.toUser));
        return Unit.INSTANCE;
    }
}
