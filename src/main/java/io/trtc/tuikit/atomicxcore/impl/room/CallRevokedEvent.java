/*
 * Reports to a RoomListener that an admin revoked a call. The room info, invitation and admin user
 * are stored as engine types. On invoke, each is converted through RoomMappersKt, with the room
 * always tagged RUNNING, and all three reach onCallRevokedByAdmin in one call.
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

public final class CallRevokedEvent extends Lambda implements Function1 {
  public final @NotNull TUIRoomDefine.RoomInfo roomInfo;

  public final @NotNull TUIConferenceInvitationManager.Invitation invitation;

  public final @NotNull TUIRoomDefine.UserInfo admin;

  @Override
  public final @NotNull Object invoke(Object arg) {
    final RoomListener listener = (RoomListener)arg;
    Intrinsics.checkNotNullParameter(listener, "$this$notify");
    // The admin goes through toRoomUser rather than being passed raw, so listeners see the same
    // RoomUser type that participant events carry. The three conversions are evaluated left to
    // right before the callback.
    listener.onCallRevokedByAdmin(RoomMappersKt.toRoomInfo(this.roomInfo, RoomStatus.RUNNING), RoomMappersKt.toRoomCall(this.invitation), RoomMappersKt.toRoomUser(this.admin));
    return Unit.INSTANCE;
  }

  public CallRevokedEvent(@NotNull TUIRoomDefine.RoomInfo roomInfo, @NotNull TUIConferenceInvitationManager.Invitation invitation,
      @NotNull TUIRoomDefine.UserInfo admin) {
    super(1);
    this.roomInfo = roomInfo;
    this.invitation = invitation;
    this.admin = admin;
  }
}
