/*
 * Carries a raw engine request whose device invitation timed out. Invoking it with a listener
 * calls onDeviceInvitationTimeout with the request mapped to DeviceRequestInfo.
 * DeviceInviteRequestCallback.onTimeout builds it and hands it to the listener registry.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeviceInvitationTimeoutEvent
        extends Lambda<Unit>
        implements Function1<RoomParticipantListener, Unit> {
    public final TUIRoomDefine.Request request;

    public DeviceInvitationTimeoutEvent(TUIRoomDefine.Request request) {
        super(1);
        this.request = request;
    }

    @Override
    public final Unit invoke(RoomParticipantListener notify) {
        RoomParticipantListener $this$notify = notify;
        Intrinsics.checkNotNullParameter($this$notify, "$this$notify");
        // The mapping runs inside invoke, so each listener call performs its own
        // toDeviceRequestInfo conversion of the same stored request.
        $this$notify.onDeviceInvitationTimeout(RoomMappersKt.toDeviceRequestInfo(this.request));
        return Unit.INSTANCE;
    }
}
