/*
 * Tells a RoomParticipantListener that one of its devices was closed by an operator. Both values
 * are already public API types, so invoke does no mapping and forwards them directly to
 * onParticipantDeviceClosed.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.device.DeviceType;
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener;
import io.trtc.tuikit.atomicxcore.api.room.RoomUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class ParticipantDeviceClosedEvent extends Lambda implements Function1 {
  public final @NotNull DeviceType deviceType;

  public final @NotNull RoomUser operator;

  @Override
  public final @NotNull Object invoke(Object arg) {
    final RoomParticipantListener listener = (RoomParticipantListener)arg;
    Intrinsics.checkNotNullParameter(listener, "$this$notify");
    // The listener receives the same deviceType and operator references captured at construction.
    listener.onParticipantDeviceClosed(this.deviceType, this.operator);
    return Unit.INSTANCE;
  }

  public ParticipantDeviceClosedEvent(@NotNull DeviceType deviceType, @NotNull RoomUser operator) {
    super(1);
    this.deviceType = deviceType;
    this.operator = operator;
  }
}
