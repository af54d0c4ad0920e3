/*
 * Carries an engine request that was rejected. Invoking it with a listener calls
 * onDeviceRequestRejected with the request mapped to DeviceRequestInfo and request.toUser mapped
 * to RoomUser. DeviceRequestCallback.onRejected creates it after removing the local entry.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.room.DeviceRequestInfo;
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeviceRequestRejectedEvent
        extends Lambda<Unit>
        implements Function1<RoomParticipantListener, Unit> {
    public final TUIRoomDefine.Request request;

    public DeviceRequestRejectedEvent(TUIRoomDefine.Request request) {
        // Arity 1 is passed to Lambda because invoke takes exactly one listener.
        super(1);
        this.request = request;
    }

    @Override
    public final Unit invoke(RoomParticipantListener notify) {
        RoomParticipantListener $this$notify = notify;
        Intrinsics.checkNotNullParameter($this$notify, "$this$notify");
        DeviceRequestInfo $this$toDeviceRequestInfo$iv = RoomMappersKt.toDeviceRequestInfo(this.request);
        // Both conversions run on every invoke. Only the request's toUser field supplies the user
        // argument.
        $this$notify.onDeviceRequestRejected($this$toDeviceRequestInfo$iv, RoomMappersKt.toRoomUser(this.request.toUser));
        return Unit.INSTANCE;
    }
}
