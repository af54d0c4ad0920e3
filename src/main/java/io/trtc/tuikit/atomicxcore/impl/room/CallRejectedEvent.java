/*
 * Delivers a call-rejected notice to a RoomListener and translates the engine's rejection reason
 * into the public CallRejectionReason. invoke converts the room info (as RUNNING) and the
 * invitation, then maps the reason through the RejectedReason table in RoomEnumSwitchMap.
 * onCallRejected is called only after all three are ready, so a reason with no mapping throws and
 * the listener is never called.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import kotlin.NoWhenBranchMatchedException;

import io.trtc.tuikit.atomicxcore.api.room.CallRejectionReason;
import io.trtc.tuikit.atomicxcore.api.room.RoomCall;
import io.trtc.tuikit.atomicxcore.api.room.RoomInfo;
import io.trtc.tuikit.atomicxcore.api.room.RoomListener;
import io.trtc.tuikit.atomicxcore.api.room.RoomStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class CallRejectedEvent extends Lambda implements Function1 {
  public final @NotNull TUIRoomDefine.RoomInfo roomInfo;

  public final @NotNull TUIConferenceInvitationManager.Invitation invitation;

  public final @NotNull TUIConferenceInvitationManager.RejectedReason rejectedReason;

  @Override
  public final @NotNull Object invoke(Object arg) {
    final CallRejectionReason reason;
    final RoomListener listener = (RoomListener)arg;
    Intrinsics.checkNotNullParameter(listener, "$this$notify");
    final RoomInfo info = RoomMappersKt.toRoomInfo(this.roomInfo, RoomStatus.RUNNING);
    final RoomCall call = RoomMappersKt.toRoomCall(this.invitation);
    final TUIConferenceInvitationManager.RejectedReason reason2 = this.rejectedReason;
    Intrinsics.checkNotNullParameter(reason2, "reason");
    // The reason's ordinal indexes a table that holds 1 for REJECT_TO_ENTER and 2 for
    // IN_OTHER_CONFERENCE. For example, IN_OTHER_CONFERENCE reads 2 and becomes IN_OTHER_ROOM, and
    // REJECT_TO_ENTER reads 1 and becomes REJECTED.
    switch(RoomEnumSwitchMap.$SwitchMap$com$tencent$cloud$tuikit$engine$extension$TUIConferenceInvitationManager$RejectedReason[reason2.ordinal()]) {
      case 1: 
        reason = CallRejectionReason.REJECTED;
        break;
      case 2: 
        reason = CallRejectionReason.IN_OTHER_ROOM;
        break;
      // Any constant whose slot is still 0 lands here. An engine reason added without a table
      // entry and a case therefore makes invoke throw NoWhenBranchMatchedException.
      default: 
        throw new NoWhenBranchMatchedException();
    }
    listener.onCallRejected(info, call, reason);
    return Unit.INSTANCE;
  }

  public CallRejectedEvent(@NotNull TUIRoomDefine.RoomInfo roomInfo, @NotNull TUIConferenceInvitationManager.Invitation invitation,
      @NotNull TUIConferenceInvitationManager.RejectedReason rejectedReason) {
    super(1);
    this.roomInfo = roomInfo;
    this.invitation = invitation;
    this.rejectedReason = rejectedReason;
  }
}
