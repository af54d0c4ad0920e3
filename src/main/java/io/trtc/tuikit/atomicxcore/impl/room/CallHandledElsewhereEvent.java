/*
 * Tells a RoomListener that a call was handled on another device. The engine room info is
 * converted with RoomStatus.RUNNING on each invoke, and the handledByOtherDevice flag is passed
 * through untouched to onCallHandledByOtherDevice.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.room.RoomListener;
import io.trtc.tuikit.atomicxcore.api.room.RoomStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class CallHandledElsewhereEvent extends Lambda implements Function1 {
  public final @NotNull TUIRoomDefine.RoomInfo roomInfo;

  public final boolean handledByOtherDevice;

  @Override
  public final @NotNull Object invoke(Object arg) {
    final RoomListener listener = (RoomListener)arg;
    Intrinsics.checkNotNullParameter(listener, "$this$notify");
    // The flag is not interpreted here, so a false value still produces the callback.
    listener.onCallHandledByOtherDevice(RoomMappersKt.toRoomInfo(this.roomInfo, RoomStatus.RUNNING), this.handledByOtherDevice);
    return Unit.INSTANCE;
  }

  public CallHandledElsewhereEvent(@NotNull TUIRoomDefine.RoomInfo roomInfo, boolean handledByOtherDevice) {
    super(1);
    this.roomInfo = roomInfo;
    this.handledByOtherDevice = handledByOtherDevice;
  }
}
