/*
 * Delivers a kicked-from-room notice to a RoomParticipantListener. It translates the engine's
 * KickedOutOfRoomReason into the public enum of the same name and passes the detail text through
 * unchanged. The translation happens inside invoke, before onKickedFromRoom, so a reason with no
 * mapping throws and no callback is made.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import kotlin.NoWhenBranchMatchedException;

import io.trtc.tuikit.atomicxcore.api.room.KickedOutOfRoomReason;
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class KickedFromRoomEvent extends Lambda implements Function1 {
  public final @NotNull TUIRoomDefine.KickedOutOfRoomReason reason;

  public final @NotNull String detail;

  @Override
  public final @NotNull Object invoke(Object arg) {
    final KickedOutOfRoomReason reason;
    final RoomParticipantListener listener = (RoomParticipantListener)arg;
    Intrinsics.checkNotNullParameter(listener, "$this$notify");
    final TUIRoomDefine.KickedOutOfRoomReason reason2 = this.reason;
    Intrinsics.checkNotNullParameter(reason2, "reason");
    // The RoomEnumSwitchMap table gives slots 1 to 6 in the order the engine reasons are listed
    // there. For example, NETWORK_DISCONNECTED reads 4 and becomes CONNECTION_TIMEOUT, and
    // COUNT_OF_JOINED_ROOMS_EXCEED_LIMIT reads 6 and becomes ROOM_LIMIT_EXCEEDED.
    switch(RoomEnumSwitchMap.$SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$KickedOutOfRoomReason[reason2.ordinal()]) {
      case 1: 
        reason = KickedOutOfRoomReason.KICKED_BY_ADMIN;
        break;
      case 2: 
        reason = KickedOutOfRoomReason.REPLACED_BY_ANOTHER_DEVICE;
        break;
      case 3: 
        reason = KickedOutOfRoomReason.KICKED_BY_SERVER;
        break;
      case 4: 
        reason = KickedOutOfRoomReason.CONNECTION_TIMEOUT;
        break;
      case 5: 
        reason = KickedOutOfRoomReason.INVALID_STATUS_ON_RECONNECT;
        break;
      case 6: 
        reason = KickedOutOfRoomReason.ROOM_LIMIT_EXCEEDED;
        break;
      // Reached only when the slot is 0, meaning an engine reason with no entry in the table.
      default: 
        throw new NoWhenBranchMatchedException();
    }
    listener.onKickedFromRoom(reason, this.detail);
    return Unit.INSTANCE;
  }

  public KickedFromRoomEvent(@NotNull TUIRoomDefine.KickedOutOfRoomReason reason, @NotNull String detail) {
    super(1);
    this.reason = reason;
    this.detail = detail;
  }
}
