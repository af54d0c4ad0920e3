/*
 * Delivers a call-accepted notice to a RoomListener. The constructor keeps the engine's room info
 * and invitation as given. On each invoke, both are converted through RoomMappersKt, with the room
 * always tagged RoomStatus.RUNNING, and the results are handed to onCallAccepted.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.room.RoomListener;
import io.trtc.tuikit.atomicxcore.api.room.RoomStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class CallAcceptedEvent extends Lambda implements Function1 {
  public final @NotNull TUIRoomDefine.RoomInfo roomInfo;

  public final @NotNull TUIConferenceInvitationManager.Invitation invitation;

  @Override
  public final @NotNull Object invoke(Object arg) {
    final RoomListener listener = (RoomListener)arg;
    Intrinsics.checkNotNullParameter(listener, "$this$notify");
    // Conversion runs inside invoke, so it is repeated for every listener this event is delivered
    // to.
    listener.onCallAccepted(RoomMappersKt.toRoomInfo(this.roomInfo, RoomStatus.RUNNING), RoomMappersKt.toRoomCall(this.invitation));
    return Unit.INSTANCE;
  }

  public CallAcceptedEvent(@NotNull TUIRoomDefine.RoomInfo roomInfo, @NotNull TUIConferenceInvitationManager.Invitation invitation) {
    super(1);
    this.roomInfo = roomInfo;
    this.invitation = invitation;
  }
}
