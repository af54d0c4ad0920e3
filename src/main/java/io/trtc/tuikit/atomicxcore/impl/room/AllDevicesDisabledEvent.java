/*
 * Wraps a room-wide device toggle as a one-argument function. It captures the device type, the
 * disabled flag and the acting user, then replays all three into onAllDevicesDisabled on whichever
 * listener it is invoked with.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.device.DeviceType;
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener;
import io.trtc.tuikit.atomicxcore.api.room.RoomUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AllDevicesDisabledEvent
        extends Lambda<Unit>
        implements Function1<RoomParticipantListener, Unit> {
    public final DeviceType deviceType;
    public final boolean disabled;
    public final RoomUser user;

    public AllDevicesDisabledEvent(DeviceType deviceType, boolean disabled, RoomUser user) {
        // Arity 1 is passed to Lambda because invoke takes exactly one listener.
        super(1);
        this.deviceType = deviceType;
        this.disabled = disabled;
        this.user = user;
    }

    @Override
    public final Unit invoke(RoomParticipantListener notify) {
        RoomParticipantListener $this$notify = notify;
        Intrinsics.checkNotNullParameter($this$notify, "$this$notify");
        // Arguments go out in constructor order: deviceType, disabled, user. The flag is forwarded
        // unchanged, so this one event type carries both true and false.
        $this$notify.onAllDevicesDisabled(this.deviceType, this.disabled, this.user);
        return Unit.INSTANCE;
    }
}
