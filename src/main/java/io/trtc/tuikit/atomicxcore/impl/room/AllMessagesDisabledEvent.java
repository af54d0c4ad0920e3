/*
 * Delivers one all-messages-disabled notice to a RoomParticipantListener. The constructor captures
 * the muted flag and the operator, and invoke casts its argument to that listener and passes both
 * values on unchanged, returning Unit.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener;
import io.trtc.tuikit.atomicxcore.api.room.RoomUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class AllMessagesDisabledEvent extends Lambda implements Function1 {
  public final boolean muted;

  public final @NotNull RoomUser operator;

  @Override
  public final @NotNull Object invoke(Object arg) {
    final RoomParticipantListener listener = (RoomParticipantListener)arg;
    // A null listener fails here with a null-parameter exception before any callback runs.
    Intrinsics.checkNotNullParameter(listener, "$this$notify");
    listener.onAllMessagesDisabled(this.muted, this.operator);
    return Unit.INSTANCE;
  }

  public AllMessagesDisabledEvent(boolean muted, @NotNull RoomUser operator) {
    super(1);
    this.muted = muted;
    this.operator = operator;
  }
}
