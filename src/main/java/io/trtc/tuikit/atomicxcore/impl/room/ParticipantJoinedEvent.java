/*
 * Announces that a user joined. invoke casts its argument to RoomParticipantListener, rejects
 * null, and forwards the stored RoomUser to onParticipantJoined, returning Unit.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener;
import io.trtc.tuikit.atomicxcore.api.room.RoomUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class ParticipantJoinedEvent extends Lambda implements Function1 {
  public final @NotNull RoomUser user;

  @Override
  public final @NotNull Object invoke(Object arg) {
    final RoomParticipantListener listener = (RoomParticipantListener)arg;
    Intrinsics.checkNotNullParameter(listener, "$this$notify");
    listener.onParticipantJoined(this.user);
    return Unit.INSTANCE;
  }

  public ParticipantJoinedEvent(@NotNull RoomUser user) {
    super(1);
    this.user = user;
  }
}
